/*
 * Runs the colour wall screen by turning repository data into view states and pushing them to
 * ColorWallView. Init resets the repository for a brand and picks a colour family. It then
 * launches a coroutine that fetches a nav bar for each family, merges the hues into the shared
 * Properties.items list, orders them by family and renders them. Family selection, filter changes
 * and grid loads are separate actions, and a grid load tries the repository's cache before the
 * network. All coroutines run on the main dispatcher under one parent job, and the static
 * isFetchingHues flag keeps hue fetches from overlapping.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import android.content.Context
import android.util.Log
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.fragments.colors.utils.Properties
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.colors.Brand
import com.garbetor.coloryourworld.shared.data.colors.ColorFamily
import com.garbetor.coloryourworld.shared.data.colors.ColorFamilyId
import com.garbetor.coloryourworld.shared.data.colors.ColorGridResponse
import com.garbetor.coloryourworld.shared.data.colors.ColorWall
import com.garbetor.coloryourworld.shared.data.colors.NavBar
import com.garbetor.coloryourworld.shared.data.colors.NavBarItem
import com.garbetor.coloryourworld.shared.data.colors.NavBarItemId
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Builds the view state for one family's nav bar and marks the item whose id equals
 * currentSelection. selectionIndex ends as the last matching index, or 0 when nothing matches. For
 * example, with ids [a, b, c] and selection b, the index is 1.
 */
fun NavBar.toViewState(currentSelection: NavBarItemId, colorFamilyId: ColorFamilyId): NavBarViewState {
	var selectionIndex = 0
	val navBarItemViewState = navBarItems.mapIndexed { index, navBarItem ->
		val itemSelected = currentSelection == navBarItem.navBarItemId

		if (itemSelected) {
			selectionIndex = index
		}

		// Every item carries its colorFamilyId, so the merged hue list can later be sorted by
		// family and a grid request knows which family to ask for.
		navBarItem.toViewState(itemSelected, colorFamilyId)
	}

	return NavBarViewState(navBarItemViewState, selectionIndex)
}

fun NavBarItem.toViewState(selected: Boolean, colorFamilyId: ColorFamilyId) =
	NavBarItemViewState(navBarItemId, navBarItemColor, selected, colorFamilyId)

fun ColorFamily.toViewState(selected: Boolean) = ColorFamilyViewState(id, image, text, selected)

/**
 * Selection is by position in colorFamilyMap's iteration order. An index that fits no family, such
 * as -1, leaves every family unselected.
 */
fun ColorWall.toColorFamilyViewState(newSelectionIndex: Int): ColorFamiliesViewState {
	return ColorFamiliesViewState(colorFamilyMap.values.mapIndexed { index, colorFamily -> colorFamily.toViewState(index == newSelectionIndex) }, newSelectionIndex)
}

@ColorWallScope
class ColorWallPresenter @Inject constructor(
    val context: Context,
    val colorWallRepo: ColorWallRepo,
    val colorWallView: ColorWallView
) : CoroutineScope {
    /**
     * These jobs are kept so that a new hue fetch, a new grid load or actionNavigateAway can
     * cancel the one still running.
     */
    private var colorFamilyJob: Job? = null
    private var colorGridJob: Job? = null

    companion object {
        /**
         * This is reset in actionInitColorWall and set back to false when the nav bar renders,
         * with data or with the error state.
         */
        var isFetchingHues = false
    }
    private val job = Job()
    /**
     * Every launch runs on the main thread, so the view can be called directly, and every launched
     * coroutine is a child of job.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job
    private lateinit var selectedColorFamilyId: ColorFamilyId
    private lateinit var selectedNavBarId: NavBarItemId
    /**
     * This is an optional hook. It is told true when a hue fetch starts and false when the fetch
     * ends on either path, and each call first checks isInitialized.
     */
    lateinit var fetchingHueAwareCallback: (fetching: Boolean) -> Unit
    var isSiims = false

    fun actionInitColorWall(
        externalColorFamily: String?,
        brand: Brand? = Brand.All,
        callback: () -> Unit
    ) {
        if (Timber.treeCount() != 0) {
            Timber.d("actionInitColorWall with Selected Color Family =  $externalColorFamily")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // The repository is reset before colorWall() and getColorFamilyForExternalEntry are read
        // below.
        colorWallRepo.reset(brand!!)
        // The flag is cleared here so that a true value left by an earlier fetch cannot block the
        // fetch launched below. This holds even if another presenter set it, because the flag is
        // shared.
        isFetchingHues = false
        // An external family name is used when the repository maps it to an id. A null name or a
        // null lookup result falls back to the wall's default family.
        selectedColorFamilyId = externalColorFamily?.let {
            colorWallRepo.getColorFamilyForExternalEntry(it)
        } ?: colorWallRepo.colorWall().defaultColorFamilyId
        launch {
            selectRegularColorFamily(callback)
        }
    }

    fun actionSelectColorFamily(
        colorFamilyId: ColorFamilyId
    ) {
        if (Timber.treeCount() != 0) {
            Timber.d("actionSelectColorFamily: $colorFamilyId")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // Selecting the current family again does nothing. The isInitialized check covers a call
        // made before any init.
        if (::selectedColorFamilyId.isInitialized && selectedColorFamilyId == colorFamilyId) {
            if (Timber.treeCount() != 0) {
                Timber.e("Same selectedColorFamilyId. Return")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            return
        }
        selectedColorFamilyId = colorFamilyId
        // The selection index is the position of colorFamilyId among the map's keys, or -1 when it
        // is absent, which renders no family as selected.
        colorWallView.renderColorFamilies(
            colorWallRepo.colorWall().toColorFamilyViewState(
                colorWallRepo.colorWall().colorFamilyMap.keys.indexOfFirst {
                    colorFamilyId == it
                }
            )
        )
    }

    fun actionFilterApplied(brand: Brand, selectColorFamily: () -> Unit) {
        // Applying the brand already in use is a no-op. Otherwise the repository is reset, and the
        // caller's callback does the re-selection.
        if (brand != colorWallRepo.colorWall().brand) {
            colorWallRepo.reset(brand)
            selectColorFamily()
        }
    }

    fun actionNavigateAway() {
        // Only the child jobs are cancelled. The parent job stays active, so the presenter can
        // still launch work afterwards.
        colorGridJob?.cancel()
        colorFamilyJob?.cancel()
    }

    private suspend fun selectRegularColorFamily(callback: () -> Unit) {
        // A second call while a fetch is running returns at once and never invokes its callback.
        if (isFetchingHues) {
            return
        }
        isFetchingHues = true
        if (::fetchingHueAwareCallback.isInitialized) {
            fetchingHueAwareCallback(true)
        }
        if (Timber.treeCount() != 0) {
            Timber.d("selectRegularColorFamily")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // The list is cleared so that this fetch rebuilds the hues instead of appending to earlier
        // entries.
        Properties.items.clear()
        colorGridJob?.cancel()
        colorFamilyJob?.cancel()
        colorFamilyJob = launch {
            if (Properties.items.isEmpty()) { // else data is already fetched. just display it
                // When isSiims is set no Popular entry is added, so the list holds only fetched
                // hues.
                if (!isSiims) {
                    Properties.items.add(
                        0, NavBarItemViewState(
                            NavBarItemId("Popular"),
                            Color(0, 0, 0, 0), true, colorWallRepo.colorWall().defaultColorFamilyId
                        )
                    )
                }
                Properties.hueSelectionIndex = 0
                colorWallView.renderNavBarLoading(isLoading = true)
                var hasErrors = false
                // Popular has no hues of its own: its entry is the one added above.
                colorWallRepo.colorWall().colorFamilyMap.filterKeys { it != colorWallRepo.defaultColorFamilyId() }.forEach {
                    // Each family is fetched in turn, and the fetch still runs after an earlier
                    // failure. Only the adding to the list is skipped.
                    val response = colorWallRepo.fetchNavBarForRegularColor(
                        it.key,
                        colorWallRepo.colorWall().brand
                    )
                    // A family that fails makes the whole nav bar fail; later families add
                    // nothing once one has failed.
                    hasErrors = hasErrors ||
                        response.navBar == null || response.error != null || response.navBar!!.navBarItems.isEmpty()

                    // The || above short-circuits, so navBar!! is read only after navBar was found
                    // non-null. A nav bar with no items also counts as a failure.
                    if (!hasErrors) {
                        // Each family's items arrive with that family's default hue marked. Only
                        // the items are kept, and the per-family selection index is dropped.
                        val viewState = response.navBar?.toViewState(
                            response.navBar?.defaultSelectionId!!,
                            it.key
                        )
                        Properties.items.addAll(viewState!!.navBarItems)
                    }
                }
                if (!hasErrors) {
                    // Sorting runs only on success, after every family has been added, so it
                    // orders the whole merged list.
                    sortHuesByFamily()
                    // hueSelectionIndex was set to 0 above, so the first entry after sorting is
                    // the selected one. That entry is Popular unless isSiims is set.
                    val navBarViewState = NavBarViewState(Properties.items, Properties.hueSelectionIndex)
                    colorWallView.renderNavBarLoading(isLoading = false)
                    colorWallView.renderNavBar(canShowNavMenuOrCamera = true, canSendAnalytics = true, navBarViewState = navBarViewState)
                    Properties.colorsLoaded = true
                    // The callback runs only after the nav bar is rendered and colorsLoaded is
                    // set.
                    callback()
                    isFetchingHues = false
                    if (::fetchingHueAwareCallback.isInitialized) {
                        fetchingHueAwareCallback(false)
                    }
                } else {
                    // On this path callback is not invoked, because the colors were not loaded.
                    colorWallView.renderNavBarLoading(isLoading = false)
                    // The defaults render an empty nav bar with index 0 and no analytics.
                    colorWallView.renderNavBar(canShowNavMenuOrCamera = false)
                    isFetchingHues = false
                    if (::fetchingHueAwareCallback.isInitialized) {
                        fetchingHueAwareCallback(false)
                    }
                }
            } else {
                // Only a non-default family looks up its nav bar here. selectedNavBarId takes that
                // bar's default selection or, failing that, the id of its first item.
                if (selectedColorFamilyId != colorWallRepo.defaultColorFamilyId()) {
                    val selectedNavBar =
                        colorWallRepo.getNavBarForRegularColor(selectedColorFamilyId)
                    selectedNavBarId =
                        selectedNavBar?.defaultSelectionId ?: selectedNavBar?.navBarItems?.first()?.navBarItemId!!
                }
                withContext(Dispatchers.Main) {
                    colorWallView.renderNavBar(
                        canShowNavMenuOrCamera = true,
                        canSendAnalytics = true,
                        navBarViewState = NavBarViewState(
                            Properties.items,
                            Properties.hueSelectionIndex
                        )
                    )
                    isFetchingHues = false
                    if (::fetchingHueAwareCallback.isInitialized) {
                        fetchingHueAwareCallback(false)
                    }
                }
            }
        }
    }

    /**
     * Loads the colour grid for one hue. A cache hit goes straight to loadCachedColors. Otherwise
     * beforeLoad runs, the network is fetched, and afterLoad receives the response. All three
     * callbacks run on the main thread.
     */
    fun getColorGrid(
        itemViewState: NavBarItemViewState,
        brand: Brand,
        beforeLoad: () -> Unit,
        afterLoad: (ColorGridResponse) -> Unit,
        loadCachedColors: (ColorGridViewState) -> Unit
    ) {
        // The previous load is cancelled so that a slow earlier request cannot deliver its grid
        // after a newer one.
        colorGridJob?.cancel()
        colorGridJob = launch {
            val cachedColors = colorWallRepo.getColorGrid(
                colorFamilyId = itemViewState.colorFamilyId, navBarItemId = itemViewState.navBarItemId
            )
            // A null cache entry or an empty colour list counts as a miss.
            if (cachedColors == null || cachedColors.colors.isEmpty()) { // Fetch from Network
                beforeLoad()
                val response =
                    colorWallRepo.fetchColorGrid(
                        colorFamilyId = itemViewState.colorFamilyId,
                        navBarItemId = itemViewState.navBarItemId,
                        brand = brand
                    )
                afterLoad(response)
            } else { // use cached data
                // Cached colours are delivered as a finished state, with loading set to false.
                loadCachedColors(ColorGridViewState(false, cachedColors.colors))
            }
        }
    }

    /**
     * Reorders Properties.items as Popular first, then whites, grays, blacks, browns, neutrals,
     * reds, oranges, yellows, greens, blues and purples. Duplicates and items of any other family
     * are dropped. For example, [Popular, Red A, White B, Red A] becomes [Popular, White B, Red
     * A].
     */
    @Synchronized
    private fun sortHuesByFamily() {
        // Each id pairs a string resource with an English name. An item matches a family only when
        // its colorFamilyId is equal to one of these ids or to the repository's default id.
        val whitesFamilyId = ColorFamilyId(context.getString(R.string.color_family_whites), "White")
        val graysFamilyId = ColorFamilyId(context.getString(R.string.color_family_grays), "Gray")
        val blacksFamilyId = ColorFamilyId(context.getString(R.string.color_family_blacks), "Black")
        val brownsFamilyId = ColorFamilyId(context.getString(R.string.color_family_browns), "Brown")
        val neutralsFamilyId = ColorFamilyId(context.getString(R.string.color_family_neutrals), "Neutral")
        val redsFamilyId = ColorFamilyId(context.getString(R.string.color_family_reds), "Red")
        val orangesFamilyId = ColorFamilyId(context.getString(R.string.color_family_oranges), "Orange")
        val yellowsFamilyId = ColorFamilyId(context.getString(R.string.color_family_yellows), "Yellow")
        val greensFamilyId = ColorFamilyId(context.getString(R.string.color_family_greens), "Green")
        val bluesFamilyId = ColorFamilyId(context.getString(R.string.color_family_blues), "Blue")
        val purplesFamilyId = ColorFamilyId(context.getString(R.string.color_family_purples), "Purple")

        // Use a Set to keep track of the unique colors and filter out duplicates
        val uniqueColors = hashSetOf<Pair<ColorFamilyId, NavBarItemId>>()
        // add returns false for a pair already seen, so the first occurrence is kept and the
        // original order is preserved.
        val uniqueNavBarItems = Properties.items.filter { uniqueColors.add(Pair(it.colorFamilyId, it.navBarItemId)) }

        val popularColors = uniqueNavBarItems.filter { it.colorFamilyId == colorWallRepo.defaultColorFamilyId() }
        val whitesColors = uniqueNavBarItems.filter { it.colorFamilyId == whitesFamilyId }
        val graysColors = uniqueNavBarItems.filter { it.colorFamilyId == graysFamilyId }
        val blacksColors = uniqueNavBarItems.filter { it.colorFamilyId == blacksFamilyId }
        val brownsColors = uniqueNavBarItems.filter { it.colorFamilyId == brownsFamilyId }
        val neutralsColors = uniqueNavBarItems.filter { it.colorFamilyId == neutralsFamilyId }
        val redsColors = uniqueNavBarItems.filter { it.colorFamilyId == redsFamilyId }
        val orangesColors = uniqueNavBarItems.filter { it.colorFamilyId == orangesFamilyId }
        val yellowsColors = uniqueNavBarItems.filter { it.colorFamilyId == yellowsFamilyId }
        val greensColors = uniqueNavBarItems.filter { it.colorFamilyId == greensFamilyId }
        val bluesColors = uniqueNavBarItems.filter { it.colorFamilyId == bluesFamilyId }
        val purplesColors = uniqueNavBarItems.filter { it.colorFamilyId == purplesFamilyId }

        // The list is emptied before the grouped lists are added back in the fixed family order.
        Properties.items.clear()
        Properties.items.removeAll { true }
        Properties.items.addAll(popularColors)
        Properties.items.addAll(whitesColors)
        Properties.items.addAll(graysColors)
        Properties.items.addAll(blacksColors)
        Properties.items.addAll(brownsColors)
        Properties.items.addAll(neutralsColors)
        Properties.items.addAll(redsColors)
        Properties.items.addAll(orangesColors)
        Properties.items.addAll(yellowsColors)
        Properties.items.addAll(greensColors)
        Properties.items.addAll(bluesColors)
        Properties.items.addAll(purplesColors)
    }
}
