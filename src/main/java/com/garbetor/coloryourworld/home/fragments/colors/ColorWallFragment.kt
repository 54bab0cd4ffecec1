/*
 * Shows the colour wall as three linked views: a horizontal list of colour families, a carousel of
 * hues, and a five-column grid of the chosen hue's colour chips, with a brand filter sheet. The
 * presenter loads the data and calls back the render methods. The hue items, the selected hue
 * index and the brand are kept in Properties rather than in the fragment. Choosing a family
 * selects its middle hue; choosing a hue tells the presenter when the family changed and fetches
 * that hue's chips. setSiims and setFetchingHueAwareCallback take effect only if called before the
 * view is created.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.home.analyitics.ColorWallAnalytics
import com.garbetor.coloryourworld.home.analyitics.ColorWallAnalytics.ColorWallAnalyticsStates
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.fragments.colors.utils.CarrouselLayoutManager
import com.garbetor.coloryourworld.home.fragments.colors.utils.ColorFamiliesLayoutManager
import com.garbetor.coloryourworld.home.fragments.colors.utils.ElementCenteredListener
import com.garbetor.coloryourworld.home.fragments.colors.utils.Properties
import com.garbetor.coloryourworld.network.colorwall.ColorWallService
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.colors.Brand
import com.garbetor.coloryourworld.shared.data.colors.ColorFamilyId
import com.garbetor.coloryourworld.shared.data.colors.ColorWallRoutingData
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeInvisible
import com.garbetor.thdandroidhelper.extensions.makeVisible

import javax.inject.Inject

/**
 * The colour wall: colour families, a hue carousel of the families' hues and the grid of colour
 * chips of the selected hue, with a brand filter. Used as the Colors tab of HomeActivity and as
 * the colour wall tab of the SIIMS colour selector.
 */
class ColorWallFragment : ColorFragment(), ColorWallView, ColorWallFilterView.FilterActionListener,
    ColorFamilyListAdapter.Listener, NavBarAdapter.Listener, ColorGridRecyclerAdapter.Listener,
    ElementCenteredListener {

    override var TAG = "ColorWallFragment"
    override var bottomOrderTab = 2

    @Inject
    lateinit var presenter: ColorWallPresenter

    private var listener: ColorWallFragmentListener? = null
    private var siimsColorChanged: SIIMSColorwallColorChanged? = null
    private var isSiims = false
    /**
     * Held here because it may be set before onAttach creates the presenter; onViewCreated passes
     * it on.
     */
    private var fetchingHueAwareCallback: ((Boolean) -> Unit)? = null

    private lateinit var colorFamilyAdapter: ColorFamilyListAdapter
    private lateinit var navBarAdapter: NavBarAdapter
    private lateinit var colorGridAdapter: ColorGridRecyclerAdapter
    private lateinit var colorFamiliesView: RecyclerView
    private lateinit var huesView: RecyclerView
    private lateinit var colorGridView: ColorGridListView
    private lateinit var filterView: TextView
    private lateinit var loadingView: View
    private lateinit var errorView: View
    private lateinit var hueSelectorView: View
    private var filterSheet: ColorWallFilterView? = null
    private lateinit var analytics: ColorWallAnalytics

    /**
     * Family of the last selected hue; null makes the next hue selection report its family even if
     * it is unchanged.
     */
    private var selectedColorFamilyId: ColorFamilyId? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ColorWallFragmentListener; any other host throws here.
        if (context is ColorWallFragmentListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement ColorWallFragmentListener")
        }
        // Inside HomeActivity the presenter is injected through a component built on the
        // activity's component.
        if (context is HomeActivity) {
            DaggerColorWallComponent.builder()
                .homeComponent(context.homeActivityComponent)
                .colorWallModule(ColorWallModule(this, null))
                .build()
                .inject(this)
        } else {
            // The SIIMS colour selector has no HomeComponent: the presenter comes from the app's graph.
            val graph = (context.applicationContext as ColorApplication).appComponent
            // The repo wraps a Retrofit ColorWallService, and this fragment is the presenter's
            // view.
            presenter = ColorWallPresenter(context, ColorWallRepo(graph.colorApplication, context, null,
                graph.thdRetrofit().create(ColorWallService::class.java)), this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_colorwall, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        colorFamiliesView = view.findViewById(R.id.colorFamilies)
        huesView = view.findViewById(R.id.hues)
        colorGridView = view.findViewById(R.id.colorGrid)
        filterView = view.findViewById(R.id.colorWallFilter)
        loadingView = view.findViewById(R.id.colorWallLoading)
        errorView = view.findViewById(R.id.colorWallError)
        hueSelectorView = view.findViewById(R.id.hueSelector)

        // Starts empty; -1 as the selected position means none, so renderColorFamilies does not
        // scroll.
        colorFamilyAdapter = ColorFamilyListAdapter(ColorFamiliesViewState(emptyList(), -1), this)
        colorFamiliesView.layoutManager = ColorFamiliesLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        colorFamiliesView.adapter = colorFamilyAdapter

        navBarAdapter = NavBarAdapter(NavBarViewState(emptyList(), 0), this)
        navBarAdapter.isSiims = isSiims
        // The carousel's layout manager reports centred hues back through the
        // ElementCenteredListener callbacks.
        huesView.layoutManager = CarrouselLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false, navBarAdapter, this)
        huesView.adapter = navBarAdapter

        colorGridAdapter = ColorGridRecyclerAdapter(requireContext(), emptyList(), this)
        // Five chips per row.
        colorGridView.layoutManager = GridLayoutManager(requireContext(), 5)
        colorGridView.adapter = colorGridAdapter

        filterView.setOnClickListener { showFilter() }
        analytics = ColorWallAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(requireContext())))

        // Both must reach the presenter before initColorWall starts the first load.
        presenter.isSiims = isSiims
        fetchingHueAwareCallback?.let { presenter.fetchingHueAwareCallback = it }
        // Null when newInstance got no colour family, which loads the defaults.
        initColorWall(arguments?.getParcelable<ColorWallRoutingData>(KEY_COLOR_FAMILY))
    }

    /**
     * (Re)loads the wall for the routed colour family and brand (Popular and All brands when none).
     */
    private fun initColorWall(routingData: ColorWallRoutingData?) {
        val brand = routingData?.brand ?: Properties.brand
        // Writing the brand back means a reload without a routed brand keeps the brand already
        // chosen.
        Properties.brand = brand
        renderFilterText(brand)
        // Reset so the first hue chosen after the load always notifies the presenter.
        selectedColorFamilyId = null
        presenter.actionInitColorWall(routingData?.colorFamily, brand) {
            // Runs once the presenter has loaded the wall.
            val colorWall = presenter.colorWallRepo.colorWall()
            val familyId = routingData?.colorFamily?.let { presenter.colorWallRepo.getColorFamilyForExternalEntry(it) }
                ?: colorWall.defaultColorFamilyId
            // The position is the family's index among the colorFamilyMap keys: the third family
            // gives 2, and a missing one gives -1 and no scroll.
            renderColorFamilies(colorWall.toColorFamilyViewState(colorWall.colorFamilyMap.keys.indexOf(familyId)))
            selectFamilyMidElement(familyId)
        }
    }

    /**
     * Called by HomeActivity when the Colors tab is chosen again with new extras.
     */
    fun onDataUpdate(extras: Map<String, Parcelable>?) {
        (extras?.get(KEY_COLOR_FAMILY) as ColorWallRoutingData?)?.let {
            // Without a view (before onViewCreated or after onDestroyView) the update is ignored.
            if (view != null) initColorWall(it)
        }
    }

    fun setSiimColorChanged(siimsColorwallColorChanged: SIIMSColorwallColorChanged) {
        siimsColorChanged = siimsColorwallColorChanged
    }

    fun setSiims(siims: Boolean) {
        isSiims = siims
    }

    fun setFetchingHueAwareCallback(callback: (Boolean) -> Unit) {
        fetchingHueAwareCallback = callback
    }

    /**
     * Selects the family named by its API name ("Red", "Blue"...), as the SIIMS selector asks.
     */
    fun scrollToSelectedColor(colorFamily: String) {
        // Maps the family's API name to its id before selecting it.
        selectColorFamily(presenter.colorWallRepo.getColorFamilyForExternalEntry(colorFamily))
    }

    private fun selectColorFamily(colorFamilyId: ColorFamilyId) {
        // onNavBarItemSelected, reached through selectFamilyMidElement, repeats
        // actionSelectColorFamily when the family differs from selectedColorFamilyId.
        presenter.actionSelectColorFamily(colorFamilyId)
        selectFamilyMidElement(colorFamilyId)
    }

    // ColorWallView

    override fun renderFilterText(brand: Brand) {
        filterView.text = brand.buttonTitle
    }

    override fun renderNavBar(canShowNavMenuOrCamera: Boolean, canSendAnalytics: Boolean, navBarViewState: NavBarViewState) {
        // False is shown as the load error.
        if (canShowNavMenuOrCamera) {
            errorView.makeGone()
            huesView.makeVisible()
            hueSelectorView.makeVisible()
            navBarAdapter.navBarViewState = navBarViewState
            navBarAdapter.notifyDataSetChanged()
            // The landing page is tracked only when the presenter allows it.
            if (canSendAnalytics) analytics.trackState(ColorWallAnalyticsStates.COLOR_WALL_LANDING_PAGE)
        } else {
            renderNavBarError(Error("Could not load colors"))
        }
    }

    override fun renderNavBarLoading(isLoading: Boolean) {
        if (isLoading) loadingView.makeVisible() else loadingView.makeGone()
    }

    /**
     * The error's content is not shown; any error hides the hues and the grid and shows errorView.
     */
    override fun renderNavBarError(error: Error) {
        huesView.makeInvisible()
        hueSelectorView.makeInvisible()
        colorGridView.makeInvisible()
        errorView.makeVisible()
    }

    override fun renderColorFamilies(colorFamiliesViewState: ColorFamiliesViewState) {
        colorFamilyAdapter.colorFamiliesViewState = colorFamiliesViewState
        if (isSiims) colorFamilyAdapter.updateItemsList()
        colorFamilyAdapter.notifyDataSetChanged()
        // Negative means no family is selected, so the list keeps its scroll.
        if (colorFamiliesViewState.selectedPosition >= 0) {
            colorFamiliesView.scrollToPosition(colorFamiliesViewState.selectedPosition)
        }
    }

    /**
     * Selects the middle hue of the family in the carousel, which loads its chips.
     */
    override fun selectFamilyMidElement(familyId: ColorFamilyId) {
        // Collects the indices of this family's hues in the carousel and picks the middle one: [6,
        // 7, 8, 9] gives size 4, and 4 / 2 = 2 picks index 8. A family with no hues selects
        // nothing.
        val indexes = Properties.items.indices.filter { Properties.items[it].colorFamilyId == familyId }
        if (indexes.isNotEmpty()) {
            onNavBarItemSelected(Properties.items[indexes[indexes.size / 2]])
        }
    }

    override fun renderColorGrid(visible: Boolean, colorGridViewState: ColorGridViewState?) {
        if (colorGridViewState?.loading == true) loadingView.makeVisible() else loadingView.makeGone()
        // An error hides the grid and returns before the adapter is touched, so the previous chips
        // stay in it.
        if (colorGridViewState?.error != null) {
            colorGridView.makeInvisible()
            errorView.makeVisible()
            return
        }
        errorView.makeGone()
        // The loading callback passes false, which hides the grid while chips are fetched.
        if (visible) colorGridView.makeVisible() else colorGridView.makeInvisible()
        // Null chips leave the adapter's list as it was.
        colorGridViewState?.colorChips?.let {
            colorGridAdapter.colorList = it
            colorGridAdapter.notifyDataSetChanged()
        }
    }

    // Listeners of the adapters and the carousel

    override fun onColorFamilySelected(colorFamilyId: ColorFamilyId) {
        selectColorFamily(colorFamilyId)
    }

    override fun onNavBarItemSelected(navBarItemViewState: NavBarItemViewState) {
        // Gives -1 if the item is not in Properties.items, and that -1 is then stored as the
        // selection index.
        val index = Properties.items.indexOf(navBarItemViewState)
        // Clears every other hue, so exactly one is selected.
        Properties.items.forEach { it.selected = false }
        navBarItemViewState.selected = true
        Properties.hueSelectionIndex = index
        huesView.smoothScrollToPosition(index)
        // The presenter and the SIIMS listener hear only about a family change, not about each
        // hue.
        if (selectedColorFamilyId != navBarItemViewState.colorFamilyId) {
            selectedColorFamilyId = navBarItemViewState.colorFamilyId
            presenter.actionSelectColorFamily(navBarItemViewState.colorFamilyId)
            siimsColorChanged?.onColorFamilyChanged(navBarItemViewState.colorFamilyId.apiParam)
        }
        // Three callbacks: before the request the grid is hidden with loading on; a response shows
        // its chips or its error; the last one passes a ready-made state.
        presenter.getColorGrid(navBarItemViewState, Properties.brand,
            { renderColorGrid(false, ColorGridViewState(true)) },
            { response ->
                renderColorGrid(true, ColorGridViewState(false, response.colorGrid?.colors, response.error))
            },
            { renderColorGrid(true, it) })
    }

    override fun onColorChipSelected(thdColor: THDColor) {
        // The shared analytics state carries the colour, so it is set just before tracking.
        ColorWallAnalyticsStates.COLOR_WALL_RESULTS.thdColor = thdColor
        analytics.trackAction(ColorWallAnalyticsStates.COLOR_WALL_RESULTS)
        // With a SIIMS listener the chip only goes to that listener; otherwise colour details
        // open.
        siimsColorChanged?.let {
            it.onColorChanged(thdColor)
            return
        }
        ColorDetailsRouter(requireContext()).start(ColorDetailsRouter.Data(), Bundle(), mapOf(ColorDetailsRouter.thdColor to thdColor))
    }

    override fun onCenteredElement(element: Int) {
    }

    override fun onSelectedCenteredElement(element: Int) {
        hueSelectorView.makeVisible()
        // Carousel positions are two ahead of Properties.items: centred element 5 gives item 3.
        // Out-of-range positions select nothing, and a hue that is already selected is not
        // reloaded.
        Properties.items.getOrNull(element - 2)?.let {
            if (!it.selected) onNavBarItemSelected(it)
        }
    }

    override fun actionHideSelector() {
        hueSelectorView.makeInvisible()
    }

    // Brand filter

    private fun showFilter() {
        // Prevents a second sheet while one is showing.
        if (filterSheet?.isShown == true) return
        filterSheet = ColorWallFilterView().apply {
            // Gives the sheet the current brand.
            arguments = Bundle().apply { putSerializable("KEY_SORTING_VIEW_STATE", Properties.brand) }
            show(this@ColorWallFragment.childFragmentManager, "ColorWallFilterView")
        }
    }

    override fun onFilterSelected(filter: Brand) {
        // The sheet closes before the reload starts.
        filterSheet?.dismiss()
        ColorWallAnalyticsStates.COLOR_WALL_FILTER.vendor = filter.apiParam
        analytics.trackAction(ColorWallAnalyticsStates.COLOR_WALL_FILTER)
        // After the presenter applies the brand, reloads the wall on the current family, or on the
        // default family if none is selected yet.
        presenter.actionFilterApplied(filter) {
            initColorWall(ColorWallRoutingData(
                (selectedColorFamilyId ?: presenter.colorWallRepo.defaultColorFamilyId()).apiParam, filter))
        }
    }

    override fun onFilterCancel() {
        filterSheet?.dismiss()
    }

    override fun onDestroyView() {
        // The presenter is told before the views go.
        presenter.actionNavigateAway()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Implemented by the activities that hold this fragment.
     */
    interface ColorWallFragmentListener {
        fun onColorFragmentInteraction(uri: Uri)
    }

    /**
     * Implemented by the SIIMS activity: a chip picks the paint colour instead of opening details.
     */
    interface SIIMSColorwallColorChanged {
        fun onColorChanged(thdColor: THDColor)
        fun onColorFamilyChanged(colorFamily: String)
    }

    companion object {
        const val KEY_COLOR_FAMILY = "colorFamily"

        /**
         * Only the KEY_COLOR_FAMILY entry is copied into the arguments; other keys and a null
         * value are dropped.
         */
        fun newInstance(params: Map<String, Parcelable?>? = null): ColorWallFragment {
            val fragment = ColorWallFragment()
            fragment.arguments = Bundle().apply {
                (params?.get(KEY_COLOR_FAMILY))?.let { putParcelable(KEY_COLOR_FAMILY, it) }
            }
            return fragment
        }
    }
}
