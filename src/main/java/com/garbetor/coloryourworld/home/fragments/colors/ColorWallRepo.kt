/*
 * Keeps the in-memory color wall (every color family, the selected brand and the default family)
 * and fills it from the network on demand. The twelve families are built once from string
 * resources and fixed API names. The fetch methods call the matching remote method, which builds a
 * URL from the app config, runs the request on the IO dispatcher and turns any failure into an
 * error response. The fetch methods then store the result by replacing colorWall with an updated
 * copy, and the get methods read those cached values back. For a regular family,
 * fetchNavBarForRegularColor must succeed before fetchRegularColorGrid, because grids are stored
 * inside nav bar items that already exist.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import android.content.Context
import android.util.Log

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.network.colorwall.ColorGridMapper
import com.garbetor.coloryourworld.network.colorwall.ColorWallService
import com.garbetor.coloryourworld.network.colorwall.NavBarMapper
import com.garbetor.coloryourworld.network.colorwall.PopularColorGridMapper
import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.network.core.retrofit.THDNetworkExecutor
import com.garbetor.coloryourworld.network.core.retrofit.executeWithRetry
import com.garbetor.coloryourworld.shared.data.colors.Brand
import com.garbetor.coloryourworld.shared.data.colors.ColorFamily
import com.garbetor.coloryourworld.shared.data.colors.ColorFamilyId
import com.garbetor.coloryourworld.shared.data.colors.ColorGrid
import com.garbetor.coloryourworld.shared.data.colors.ColorGridResponse
import com.garbetor.coloryourworld.shared.data.colors.ColorWall
import com.garbetor.coloryourworld.shared.data.colors.ColorWallUriBuilder
import com.garbetor.coloryourworld.shared.data.colors.NavBar
import com.garbetor.coloryourworld.shared.data.colors.NavBarItemId
import com.garbetor.coloryourworld.shared.data.colors.NavBarResponse
import com.garbetor.coloryourworld.shared.data.colors.PopularColorFamily
import com.garbetor.coloryourworld.shared.data.colors.RegularColorFamily

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * One instance per ColorWallScope. When savedColorWall is given it becomes the starting state;
 * otherwise the wall is built fresh with Brand.All and the popular family selected.
 */
@ColorWallScope
class ColorWallRepo @Inject constructor(
    val colorApplication: ColorApplication,
    val context: Context,
    savedColorWall: ColorWall? = null,
    val colorWallService: ColorWallService
) {
    /**
     * The values sent as the colorFamily parameter of the endpoints.
     * getColorFamilyForExternalEntry also matches incoming strings against them, ignoring case.
     */
    companion object {
        private const val API_COLOR_FAMILY_WHITES = "White"
        private const val API_COLOR_FAMILY_GRAYS = "Gray"
        private const val API_COLOR_FAMILY_BLACKS = "Black"
        private const val API_COLOR_FAMILY_BROWNS = "Brown"
        private const val API_COLOR_FAMILY_NEUTRALS = "Neutral"
        private const val API_COLOR_FAMILY_REDS = "Red"
        private const val API_COLOR_FAMILY_ORANGES = "Orange"
        private const val API_COLOR_FAMILY_YELLOWS = "Yellow"
        private const val API_COLOR_FAMILY_GREENS = "Green"
        private const val API_COLOR_FAMILY_BLUES = "Blue"
        private const val API_COLOR_FAMILY_PURPLES = "Purple"

        private const val API_COLOR_FAMILY_POPULAR = "Popular"
    }

    /**
     * Each id pairs a localized label with an API name. isPopularColorFamily compares ids against
     * this one with ==, so it also marks the popular family everywhere.
     */
    private val popularColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_popular),
        API_COLOR_FAMILY_POPULAR
    )
    private val whitesColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_whites),
        API_COLOR_FAMILY_WHITES
    )
    private val graysColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_grays),
        API_COLOR_FAMILY_GRAYS
    )
    private val blacksColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_blacks),
        API_COLOR_FAMILY_BLACKS
    )
    private val brownsColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_browns),
        API_COLOR_FAMILY_BROWNS
    )
    private val neutralsColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_neutrals),
        API_COLOR_FAMILY_NEUTRALS
    )
    private val redsColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_reds),
        API_COLOR_FAMILY_REDS
    )
    private val orangesColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_oranges),
        API_COLOR_FAMILY_ORANGES
    )
    private val yellowsColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_yellows),
        API_COLOR_FAMILY_YELLOWS
    )
    private val greensColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_greens),
        API_COLOR_FAMILY_GREENS
    )
    private val bluesColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_blues),
        API_COLOR_FAMILY_BLUES
    )
    private val purplesColorFamilyId = ColorFamilyId(
        context.getString(R.string.color_family_purples),
        API_COLOR_FAMILY_PURPLES
    )

    /**
     * The only PopularColorFamily. It holds a single grid, while the regular families below hold a
     * nav bar of items, and each item has its own grid.
     */
    private val popularColorFamily = PopularColorFamily(
        popularColorFamilyId,
        R.drawable.ic_popular,
        context.getString(R.string.color_family_popular)
    )
    private val whitesColorFamily = RegularColorFamily(
        whitesColorFamilyId,
        R.drawable.ic_whites,
        context.getString(R.string.color_family_whites)
    )
    private val graysColorFamily = RegularColorFamily(
        graysColorFamilyId,
        R.drawable.ic_grays,
        context.getString(R.string.color_family_grays)
    )
    private val blacksColorFamily = RegularColorFamily(
        blacksColorFamilyId,
        R.drawable.ic_blacks,
        context.getString(R.string.color_family_blacks)
    )
    private val brownsColorFamily = RegularColorFamily(
        brownsColorFamilyId,
        R.drawable.ic_browns,
        context.getString(R.string.color_family_browns)
    )
    private val neutralsColorFamily = RegularColorFamily(
        neutralsColorFamilyId,
        R.drawable.ic_neutrals,
        context.getString(R.string.color_family_neutrals)
    )
    private val redsColorFamily = RegularColorFamily(
        redsColorFamilyId,
        R.drawable.ic_reds,
        context.getString(R.string.color_family_reds)
    )
    private val orangesColorFamily = RegularColorFamily(
        orangesColorFamilyId,
        R.drawable.ic_oranges,
        context.getString(R.string.color_family_oranges)
    )
    private val yellowsColorFamily = RegularColorFamily(
        yellowsColorFamilyId,
        R.drawable.ic_yellows,
        context.getString(R.string.color_family_yellows)
    )
    private val greensColorFamily = RegularColorFamily(
        greensColorFamilyId,
        R.drawable.ic_greens,
        context.getString(R.string.color_family_greens)
    )
    private val bluesColorFamily = RegularColorFamily(
        bluesColorFamilyId,
        R.drawable.ic_blues,
        context.getString(R.string.color_family_blues)
    )
    private val purplesColorFamily = RegularColorFamily(
        purplesColorFamilyId,
        R.drawable.ic_purples,
        context.getString(R.string.color_family_purples)
    )

    /**
     * Must stay below the family properties. Kotlin runs property initializers in declaration
     * order, so defaultColorWall would read uninitialized fields if this line came first.
     */
    private var colorWall: ColorWall = savedColorWall ?: defaultColorWall()

    /**
     * Updates assign a new ColorWall rather than changing this one, so a caller holding an earlier
     * result does not see later fetches.
     */
    fun colorWall() = colorWall

    /**
     * Matches the API name ignoring case, so "blue" gives bluesColorFamilyId. first() throws
     * NoSuchElementException when no family matches, for example for an empty string.
     */
    fun getColorFamilyForExternalEntry(externalColorFamily: String): ColorFamilyId = colorWall.colorFamilyMap.filterKeys { it.apiParam.equals(externalColorFamily, true) }.keys.first()

    /**
     * Drops every fetched nav bar and grid and selects the popular family again, keeping only the
     * new brand.
     */
    fun reset(brand: Brand) {
        colorWall = defaultColorWall(brand)
    }

    fun defaultColorFamilyId() = popularColorFamilyId

    /**
     * toMutableMap gives the wall its own map instead of the read-only one from mapOf.
     */
    private fun defaultColorWall(brand: Brand = Brand.All): ColorWall =
        ColorWall(colorFamilyMap().toMutableMap(), brand, defaultColorFamilyId())

    /**
     * mapOf keeps insertion order, so iteration gives popular first, then whites through purples
     * as listed.
     */
    private fun colorFamilyMap(): Map<ColorFamilyId, ColorFamily> = mapOf(
        popularColorFamilyId to popularColorFamily,
        whitesColorFamilyId to whitesColorFamily,
        graysColorFamilyId to graysColorFamily,
        blacksColorFamilyId to blacksColorFamily,
        brownsColorFamilyId to brownsColorFamily,
        neutralsColorFamilyId to neutralsColorFamily,
        redsColorFamilyId to redsColorFamily,
        orangesColorFamilyId to orangesColorFamily,
        yellowsColorFamilyId to yellowsColorFamily,
        greensColorFamilyId to greensColorFamily,
        bluesColorFamilyId to bluesColorFamily,
        purplesColorFamilyId to purplesColorFamily
    )

    // Suspension point before each api call; currently does nothing.
    suspend fun dummyDelay() {
    }

    /**
     * Passes straight to remoteNavbarApi and does not touch the cached wall.
     */
    suspend fun navbarApi(
        colorFamilyId: ColorFamilyId,
        navBarItemId: NavBarItemId? = null,
        brand: Brand
    ): NavBarResponse {
        dummyDelay()
        return remoteNavbarApi(colorFamilyId, navBarItemId, brand)
    }

    // calls color grid api
    suspend fun regularColorGridApi(
        colorFamilyId: ColorFamilyId,
        navBarItemId: NavBarItemId,
        brand: Brand
    ): ColorGridResponse {
        // Timber logs only once a tree has been planted. Until then, Log.wtf reports that no
        // logger exists.
        if (Timber.treeCount() != 0) {
            Timber.d("RegularColorGrid api call")
        } else {
            Log.wtf("AppLogger", "Logger has not been initialized")
        }
        dummyDelay()
        return remoteColorGridApi(colorFamilyId, navBarItemId, brand)
    }

    /**
     * Like navbarApi, this returns the response without caching it. fetchPopularColorGrid does the
     * caching.
     */
    suspend fun popularColorGridApi(brand: Brand): ColorGridResponse {
        dummyDelay()
        return remotePopularColorGridApi(brand)
    }

    /**
     * Returns null until fetchNavBarForRegularColor has filled navBarItemMap. The !! throws for an
     * id missing from the map, and the cast throws for the popular id. The items come out in the
     * map's order, which is the order of the response.
     */
    suspend fun getNavBarForRegularColor(regularColorFamilyId: ColorFamilyId): NavBar? {
        return (colorWall.colorFamilyMap[regularColorFamilyId]!! as RegularColorFamily).let { regularColorFamily ->
            regularColorFamily.navBarItemMap?.values?.toList()?.let { NavBar(it, regularColorFamily.defaultNavBarItem) }
        }
    }

    /**
     * API call for RegularColor NavBar.
     * Sets fetched navbar items in colorwall color family.
     */
    suspend fun fetchNavBarForRegularColor(regularColorFamilyId: ColorFamilyId, brand: Brand): NavBarResponse {
        // Whatever the outcome, the response comes back unchanged. The wall changes only when the
        // response carries a navBar; on an error navBar is null and the cached family stays as it
        // was.
        dummyDelay()
        // The new item map is keyed by navBarItemId, so a duplicate id keeps the last item. With
        // no defaultSelectionId, the first item becomes the default, and an empty item list then
        // makes first() throw.
        return navbarApi(regularColorFamilyId, brand = brand).apply {
            navBar?.let { responseNavBar ->
                colorWall.colorFamilyMap.toMutableMap().let { colorFamilyMap ->
                    (colorWall.colorFamilyMap[regularColorFamilyId]!! as RegularColorFamily).let { regularColorFamily ->
                        colorFamilyMap[regularColorFamilyId] = regularColorFamily.copy(
                            navBarItemMap = (responseNavBar.navBarItems).associateBy { it.navBarItemId },
                            defaultNavBarItem = responseNavBar.defaultSelectionId ?: responseNavBar.navBarItems.first().navBarItemId
                        )
                        // Installs a new ColorWall around the edited map copy, so the old wall
                        // object stays as it was.
                        colorWall = colorWall.copy(colorFamilyMap = colorFamilyMap)
                        if (Timber.treeCount() != 0) {
                            Timber.d("ColorWall after fetchNavBarForRegularColor ($regularColorFamily) -> $colorWall")
                        } else {
                            Log.wtf("AppLogger", "Logger has not been initialized")
                        }
                    }
                }
            }
        }
    }

    /**
     * Popular ignores navBarItemId. For any other family it must be non-null, or the !! throws.
     */
    suspend fun fetchColorGrid(colorFamilyId: ColorFamilyId, navBarItemId: NavBarItemId?, brand: Brand): ColorGridResponse {
        dummyDelay()
        return if (isPopularColorFamily(colorFamilyId)) fetchPopularColorGrid(brand) else fetchRegularColorGrid(colorFamilyId, navBarItemId!!, brand)
    }

    /**
     * The response's grid is written into the selected nav bar item of the family, and the whole
     * wall is then replaced.
     */
    suspend fun fetchRegularColorGrid(colorFamilyId: ColorFamilyId, navBarItemId: NavBarItemId, brand: Brand): ColorGridResponse {
        return regularColorGridApi(colorFamilyId, navBarItemId, brand).apply {
            colorGrid?.let { responseColorGrid ->

                // Fetching necessary color family and navbar
                val colorFamily = colorWall.colorFamilyMap[colorFamilyId] as RegularColorFamily
                // These returns leave fetchRegularColorGrid itself, not just the apply block, and
                // replace the fetched grid with an error. That happens if the nav bar was never
                // fetched, or if navBarItemId is not one of its items.
                val navBarItemMap = colorFamily.navBarItemMap?.toMutableMap() ?: return ColorGridResponse(error = Error("Could not load data"))
                // Only an item already in the map gets the grid. An unknown id does not add a new
                // item.
                val selectedNavBarItem = navBarItemMap[navBarItemId]?.copy(colorGrid = responseColorGrid) ?: return ColorGridResponse(error = Error("Could not load data"))
                navBarItemMap[navBarItemId] = selectedNavBarItem

                // Updating color wall
                colorWall.colorFamilyMap.toMutableMap().let { colorFamilyMap ->
                    colorFamilyMap[colorFamilyId] = colorFamily.copy(navBarItemMap = navBarItemMap.toMap())
                    // This family gets a read-only copy of the updated item map, and every other
                    // family stays as it was.
                    colorWall = colorWall.copy(colorFamilyMap = colorFamilyMap)
                }
            }
        }
    }

    /**
     * The grid replaces the popular family's cached grid. When the response has no grid,
     * return@apply exits and the wall stays the same.
     */
    suspend fun fetchPopularColorGrid(brand: Brand): ColorGridResponse {
        if (Timber.treeCount() != 0) {
            Timber.d("PopularColorGrid api call")
        } else {
            Log.wtf("AppLogger", "Logger has not been initialized")
        }
        return popularColorGridApi(brand).apply {
            // Updating color wall
            val colorFamily = (colorWall.colorFamilyMap[popularColorFamilyId] as PopularColorFamily).copy(colorGrid = colorGrid ?: return@apply)
            colorWall.colorFamilyMap.toMutableMap().let { colorFamilyMap ->
                colorFamilyMap[popularColorFamilyId] = colorFamily
                colorWall = colorWall.copy(colorFamilyMap = colorFamilyMap)
            }
        }
    }

    /**
     * appConfig!! throws if the config has not loaded. When the builder gives back null, the call
     * returns an "Invalid url" error without any request. A null navBarItemId sends no navBar
     * value.
     */
    suspend fun remoteNavbarApi(
        colorFamilyId: ColorFamilyId,
        navBarItemId: NavBarItemId? = null,
        brand: Brand
    ): NavBarResponse {
        val url = ColorWallUriBuilder.getNavBarEndpoint(
            colorApplication.appConfig!!,
            colorFamily = colorFamilyId.apiParam,
            navBar = navBarItemId?.id,
            vendor = brand.apiParam
        ) ?: return NavBarResponse(error = Error("Invalid url"))

        // The request runs on Dispatchers.IO with executeWithRetry, and NavBarMapper turns the
        // reply into a NavBarResponse.
        val result = withContext(Dispatchers.IO) {
            THDNetworkExecutor().execute(NavBarMapper()) { colorWallService.getNavBar(url).executeWithRetry() }
        }
        // A network failure is wrapped in an Error inside the response rather than thrown, so
        // callers check the error field.
        return when (result) {
            is Result.Success -> result.data
            is Result.ErrorResult -> NavBarResponse(error = Error(result.networkError))
        }
    }

    suspend fun remoteColorGridApi(
        colorFamilyId: ColorFamilyId,
        navBarItemId: NavBarItemId,
        brand: Brand
    ): ColorGridResponse {
        // Same pattern as remoteNavbarApi, except that navBarItemId is required and the grid
        // endpoint is used.
        val url = ColorWallUriBuilder.getColorGridEndpoint(
            colorApplication.appConfig!!,
            colorFamily = colorFamilyId.apiParam,
            navBar = navBarItemId.id,
            vendor = brand.apiParam
        ) ?: return ColorGridResponse(error = Error("Invalid url"))

        val result = withContext(Dispatchers.IO) {
            THDNetworkExecutor().execute(
                ColorGridMapper()
            ) { colorWallService.getColorGrid(url).executeWithRetry() }
        }
        // Either the mapped grid response, or the network error wrapped in an error response.
        return when (result) {
            is Result.Success -> result.data
            is Result.ErrorResult -> ColorGridResponse(error = Error(result.networkError))
        }
    }

    suspend fun remotePopularColorGridApi(brand: Brand): ColorGridResponse {
        // The popular grid comes from the nav bar endpoint and getNavBar with no navBar value.
        // PopularColorGridMapper then reads that reply as a ColorGridResponse.
        val url = ColorWallUriBuilder.getNavBarEndpoint(
            colorApplication.appConfig!!,
            colorFamily = API_COLOR_FAMILY_POPULAR,
            vendor = brand.apiParam
        ) ?: return ColorGridResponse(error = Error("Invalid url"))

        val result = withContext(Dispatchers.IO) {
            THDNetworkExecutor().execute(
                PopularColorGridMapper()
            ) { colorWallService.getNavBar(url).executeWithRetry() }
        }
        // A network failure becomes an error response here too, so fetchPopularColorGrid finds no
        // grid and leaves the wall unchanged.
        return when (result) {
            is Result.Success -> result.data
            is Result.ErrorResult -> ColorGridResponse(error = Error(result.networkError))
        }
    }

    /**
     * Reads only the cache and never calls the network. For a regular family, navBarItemId must be
     * non-null.
     */
    suspend fun getColorGrid(colorFamilyId: ColorFamilyId, navBarItemId: NavBarItemId?): ColorGrid? {
        return if (isPopularColorFamily(colorFamilyId)) {
            getPopularColorGrid(colorFamilyId)
        } else {
            getRegularColorGrid(colorFamilyId, navBarItemId!!)
        }
    }

    /**
     * Returns null when nav bars or this item's grid have not been fetched yet. The cast throws if
     * the id belongs to the popular family.
     */
    suspend fun getRegularColorGrid(colorFamilyId: ColorFamilyId, navBarItemId: NavBarItemId): ColorGrid? {
        return (colorWall.colorFamilyMap[colorFamilyId] as RegularColorFamily).apply {
            if (Timber.treeCount() != 0) {
                Timber.d("regularColorFamily for $colorFamilyId, $navBarItemId -> $this")
            } else {
                Log.wtf("AppLogger", "Logger has not been initialized")
            }
        }.let { regularColorFamily ->
            if (Timber.treeCount() != 0) {
                Timber.d("getRegularColorGrid - wall for $colorFamilyId, $navBarItemId -> $colorWall")
            } else {
                Log.wtf("AppLogger", "Logger has not been initialized")
            }
            // Both the family's item map and the item are optional, so either missing level ends
            // in null.
            regularColorFamily.navBarItemMap?.get(navBarItemId)?.colorGrid
        }
    }

    /**
     * The cast throws for a regular family id, and the grid is null before fetchPopularColorGrid
     * succeeds.
     */
    suspend fun getPopularColorGrid(colorFamilyId: ColorFamilyId): ColorGrid? {
        return (colorWall.colorFamilyMap[colorFamilyId] as PopularColorFamily).colorGrid
    }

    /**
     * The only test used to route between the popular and regular paths in fetchColorGrid and
     * getColorGrid.
     */
    fun isPopularColorFamily(colorFamilyId: ColorFamilyId) = colorFamilyId == popularColorFamilyId
}
