/*
 * Runs a search screen with a query box in the toolbar, a helper overlay of history, trending,
 * recommendation and suggestion entries, a result fragment and a filter dialog fragment. Typing,
 * taps, overlay callbacks, result-fragment callbacks and filter callbacks are turned into
 * intentions on SearchBoxViewModel. The view model's render stream is subscribed in onStart and
 * cleared in onStop, and each emitted RenderState is applied through updateQueryBox,
 * updateSearchResultsView and updateFilterViewState. A render that carries a redirection instead
 * leaves the screen, either returning a result when the intent has the "forResult" extra or
 * routing to the color wall or color details. The render state is saved under "KEY_SEARCH_STATE"
 * and read back when the view model is rebuilt during onCreate.
 */
package com.garbetor.coloryourworld.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.analytics.search.SearchAnalytics
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.base.ColorNoNavActivity
import com.garbetor.coloryourworld.base.base.actionbar.ActionBarData2
import com.garbetor.coloryourworld.base.base.bottomside.ActionItemData
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.routing.ColorsRouter
import com.garbetor.coloryourworld.base.routing.ImagePickerRouter
import com.garbetor.coloryourworld.base.routing.SearchRouter
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.search.R
import com.garbetor.coloryourworld.search.data.SearchBoxDataStore
import com.garbetor.coloryourworld.search.data.SearchRepo
import com.garbetor.coloryourworld.search.di.DaggerSearchComponent
import com.garbetor.coloryourworld.search.fragments.SearchResultFragment
import com.garbetor.coloryourworld.search.menu.SearchMenuHandler
import com.garbetor.coloryourworld.search.viewmodels.FilterEditAction
import com.garbetor.coloryourworld.search.viewmodels.RedirectionState
import com.garbetor.coloryourworld.search.viewmodels.RenderState
import com.garbetor.coloryourworld.search.viewmodels.SearchActionType
import com.garbetor.coloryourworld.search.viewmodels.SearchBoxState
import com.garbetor.coloryourworld.search.viewmodels.SearchBoxViewModel
import com.garbetor.coloryourworld.search.viewmodels.SearchIconState
import com.garbetor.coloryourworld.search.viewmodels.SearchResultViewState
import com.garbetor.coloryourworld.search.viewmodels.UserSearchBoxAction
import com.garbetor.coloryourworld.search.views.SearchBoxListener
import com.garbetor.coloryourworld.search.views.SearchBoxView
import com.garbetor.coloryourworld.search.views.SearchFilterView
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.ImagePickerDestination
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.colors.Brand
import com.garbetor.coloryourworld.shared.data.colors.ColorWallRoutingData
import com.garbetor.coloryourworld.shared.data.search.SearchFilter
import com.garbetor.coloryourworld.shared.data.search.SearchQuery
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.thdandroidhelper.extensions.getDefaultOptions
import com.garbetor.thdandroidhelper.extensions.getScreenWidth
import com.garbetor.thdandroidhelper.extensions.topEntry
import com.garbetor.thdandroidhelper.extensions.topExit
import com.garbetor.thdandroidhelper.extensions.afterTextChanged
import com.garbetor.thdandroidhelper.extensions.onSubmit
import com.garbetor.thdandroidhelper.extensions.makeGone

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject

import timber.log.Timber

/**
 * Implements the listeners of the helper overlay, the result fragment and the filter view; most
 * callbacks forward to searchBoxViewModel.intentions, while color and browse-all clicks route out
 * of the screen.
 */
class SearchActivity : ColorNoNavActivity(), SearchBoxListener, SearchResultFragment.SearchResultFragmentListener,
    SearchFilterView.FilterActionListener {

    /**
     * Created and marked cancelable during creation; the filter dialog shown on screen is looked
     * up by its "SearchFilterView" tag in updateFilterViewState, not read from this field.
     */
    internal lateinit var filterView: SearchFilterView

    @Inject
    lateinit var favoriteRepo: FavoritePaperRepo

    override fun getScreenNameForAnalytics(): String {
        return TAG
    }

    @Inject
    lateinit var searchBoxDataStore: SearchBoxDataStore
    @Inject
    lateinit var searchRepo: SearchRepo
    @Inject
    lateinit var appConfigManager: AppConfigManager
    @Inject
    lateinit var envRepo: EnvironmentRepo
    override fun appConfigManager(): AppConfigManager {
        return appConfigManager
    }

    override fun environmentRepo(): EnvironmentRepo {
        return envRepo
    }
    lateinit var searchBoxViewModel: SearchBoxViewModel.ViewModel

    /**
     * Holds the render subscription made in onStart; it is cleared in onStop so each start/stop
     * cycle keeps one subscription.
     */
    private val screenDisposable = CompositeDisposable()
    /**
     * Cleared only in onDestroy, so anything added here outlives stop and restart.
     */
    private val persistentDisposable = CompositeDisposable()
    @Inject
    lateinit var colorApplication: ColorApplication

    /**
     * Lets only the first render copy its query into the edit text; later renders leave the text
     * alone so what the user is typing is not overwritten.
     */
    private var freshLaunch = true

    private val TAG = "SearchActivity"
    private lateinit var searchAnalytics: SearchAnalytics
    override fun onCreate(savedInstanceState: Bundle?) {
        // Built from the device id before delegating to onSafeCreate; onStart, onQuerySubmit and
        // color clicks track through it.
        searchAnalytics = SearchAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(this)))
        super.onSafeCreate(savedInstanceState,
            StartupRoutingData(SearchRouter(this).primaryUri()),
            {
                // Injection fills the @Inject fields that the view model constructor below reads,
                // so it runs in the first lambda.
                includeDependencies(savedInstanceState)
            },
            {
                setContentView(R.layout.activity_search)
                setupCoreViews(
                    savedInstanceState,
                    ActionBarData2(R.drawable.ic_back_arrow) { onBackPressed() },
                    ActionItemData(SearchMenuHandler(this))
                )


                // On recreation this is the state written by onSaveInstanceState under the same
                // key; on a first launch a default RenderState is used.
                val renderState = savedInstanceState?.getParcelable<RenderState>("KEY_SEARCH_STATE") ?: RenderState()
                searchBoxViewModel = SearchBoxViewModel.ViewModel(
                    renderState,
                    searchBoxDataStore,
                    colorApplication,
                    searchRepo,
                    favoriteRepo
                )
                // The header's listeners call searchBoxViewModel, which is assigned just above.
                setupToolbarHeader()

                filterView = SearchFilterView()
                filterView.isCancelable = true
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the view model's current state so a recreated activity resumes with the same
        // query, results and filter.
        outState.putParcelable("KEY_SEARCH_STATE", searchBoxViewModel.currentState())
    }

    /**
     * Applies the query-box part of a render. With focus it shows the overlay, puts the cursor at
     * the end and shows the keyboard; without focus it hides the overlay, drops focus and cursor
     * and hides the keyboard. The icon state then sets the action image and its click behavior.
     */
    fun updateQueryBox(
        shouldFocus: Boolean, query: String,
        iconState: SearchIconState, searchBoxState: SearchBoxState
    ) {
        // Example: a restored state with query "teal" writes "teal" once; a later render with "te"
        // does not reset the box while freshLaunch is false.
        if (freshLaunch) {
            setQuery(query)
            freshLaunch = false
        }
        if (shouldFocus) {
            showSearchHelper()
            searchView().isCursorVisible = true
            moveSearchCursor()
            showVirtualKeypad()
        } else {
            hideSearchHelper()
            if (searchView().isFocused) {
                searchView().clearFocus()
            }
            searchView().isCursorVisible = false

            hideVirtualKeypad()
        }

        when (iconState) {
            SearchIconState.SEARCH -> {
                getSearchActionView().apply {
                    setOnClickListener {
                        // Sends the current box text as a TEXT action, the same path as
                        // requestSearchBox.
                        requestSearchBox()
                    }
                    setImageResource(R.drawable.ic_search)
                }
            }
            SearchIconState.CAMERA -> {
                getSearchActionView().apply {
                    // Resource id 0 removes the drawable; no click listener is set in this branch.
                    setImageResource(0)
                }
            }
            SearchIconState.CLEAR -> {
                getSearchActionView().apply {
                    // Emptying the text goes through the afterTextChanged listener, so the view
                    // model receives a TEXT action with an empty query.
                    setOnClickListener { clearSearchEditText() }
                    setImageResource(R.drawable.ic_clear)
                }
            }
        }
        // The overlay list is rebuilt only while it is meant to be visible.
        if (shouldFocus) {
            findViewById<SearchBoxView>(R.id.searchHelperView).refreshResultView(
                searchBoxState.list,
                query
            )
        }
    }




    private fun actionClickGrid() {
        searchBoxViewModel.intentions.actionClickGrid()
    }


    override fun onFilterClick() {
        searchBoxViewModel.intentions.actionClickFilterShow()
    }

    override fun onFilterCancel() {
        searchBoxViewModel.intentions.actionClickDismissFilter()
    }

    override fun onFilterSelected(filter: FilterEditAction) {
        searchBoxViewModel.intentions.actionClickDoneFilter(filter)
    }

    override fun onNewSearch() {
        requestSearchBox()
    }

    private fun updateSearchResultsView(searchResultViewStates: SearchResultViewState) {

        getSearchResultView().refreshSearchResultView(searchResultViewStates)
    }

    /**
     * Keeps at most one filter fragment under the "SearchFilterView" tag. When visible, a missing
     * fragment is added with the filter state and an existing one gets new arguments and is
     * attached; when not visible, the fragment is removed. A transaction is committed on every
     * call, even when it holds no operation.
     */
    private fun updateFilterViewState(
        newFilterVisible: Boolean,
        filterViewState: SearchFilter
    ) {
        if (newFilterVisible) {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val filterView = supportFragmentManager.findFragmentByTag("SearchFilterView")
            if (filterView == null) {
                fragmentTransaction?.add(
                    SearchFilterView.newInstance(filterViewState),
                    "SearchFilterView")
            } else {
                // The bundle is cleared first so it holds only the latest "FilterViewState"; if
                // the fragment has no arguments bundle, nothing is updated.
                filterView.arguments?.let {
                    it.clear()
                    it.putParcelable("FilterViewState", filterViewState)
                }
                fragmentTransaction?.attach(filterView)
            }
            fragmentTransaction?.commit()
        } else {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            val filterView = supportFragmentManager.findFragmentByTag("SearchFilterView")
            if (filterView != null) {
                fragmentTransaction?.remove(filterView)
            }

            fragmentTransaction?.commit()
        }

    }

    /**
     * Reports the current box text as a TEXT action; used by the search icon and onNewSearch.
     */
    fun requestSearchBox() {
        searchBoxViewModel.intentions.searchBoxEditOrSubmit(
            UserSearchBoxAction(
                getQuery(), SearchActionType.TEXT))
    }

    /**
     * Subscribes anew on each start. distinctUntilChanged drops a render equal to the one before
     * it, so repeated identical states do not redo the UI work.
     */
    override fun onStart() {
        super.onStart()
        logDebug("onStart")
        searchAnalytics.trackState(SearchAnalytics.SearchAnalyticsStates.SEARCH_LANDING)
        screenDisposable += searchBoxViewModel.result.render()
            .ui()
            .distinctUntilChanged()
            .subscribe { renderState ->
                logError("onStart 1. currentthread = ${Thread.currentThread().name} isMain => ${Looper.myLooper() == Looper.getMainLooper()}")
                logDebug("renderState: $renderState")
                // A redirection means the screen is leaving, so the query box, results and filter
                // are not updated for that render.
                if (updateRedirectionState(renderState.redirectionState).not()) {

                    updateQueryBox(
                        renderState.searchHelperFocused,
                        renderState.searchQuery,
                        renderState.searchIconState,
                        renderState.searchBoxState
                    )
                    updateSearchResultsView(renderState.searchResultViewState())
                    updateFilterViewState(
                        renderState.filterVisible,
                        renderState.searchResultViewState().appliedFilter
                    )
                } else {
                    // updateRedirectionState may already have called finish in the
                    // result-returning case; this check keeps finish and the no-op transition from
                    // running twice.
                    if (isFinishing.not()) {
                        finish()
                        overridePendingTransition(
                            R.anim.no_animation,
                            R.anim.no_animation
                        )
                    }
                }
            }

        // Requested after the subscription is in place, so the render it produces is handled by
        // the subscriber above.
        searchBoxViewModel.intentions.refreshResults()
    }

    /**
     * Written only by updateRedirectionState from the "forResult" intent extra.
     */
    private var isForResult = false
    /**
     * Returns true when the state holds a redirection. colorFamily is checked first and its branch
     * always yields true, so thdColor is looked at only when colorFamily is null; with both null
     * the result is false. Example: colorFamily "blue" with forResult true returns "blue" under
     * "colorfamily" and finishes; with forResult false it calls onBrowseAllClick("blue",
     * colorWallFilter).
     */
    private fun updateRedirectionState(redirectionState: RedirectionState): Boolean {
        return redirectionState.colorFamily?.let {
            isForResult = intent.getBooleanExtra("forResult", false)
            if (isForResult) {
                val family = Intent()
                family.putExtra("colorfamily", it)
                setResult(Activity.RESULT_OK, family)
                finish()
            } else {
                onBrowseAllClick(it, redirectionState.colorWallFilter)
            }
            true
        } ?: redirectionState.thdColor?.let {
            onColorClicked(it)
            true
        } ?: false
    }

    /**
     * The cast throws if no SearchResultFragment sits at searchFragment.
     */
    private fun getSearchResultView() =
        supportFragmentManager.findFragmentById(R.id.searchFragment) as SearchResultFragment


    private fun populateSearchQuery(query: String) {
        setQuery(query)
    }

    /**
     * Writing the text goes through the afterTextChanged listener, which reports a TEXT edit
     * unless ignoreTextChange is set, and the query is then submitted as a SUBMIT action.
     */
    private fun onItemClick(searchEntity: SearchQuery) {
        hideVirtualKeypad()
        val query = searchEntity.text
        populateSearchQuery(query)
        onQuerySubmit(query)
    }

    /**
     * Updated by the show and hide animations; visibility checks read the view itself through
     * getSearchHelperShown.
     */
    private var searchHelperShown = false
    // Set while the query text is restored programmatically, so the next text change is not sent as a user edit
    private var ignoreTextChange = false

    /**
     * Inflates the header into the toolbar root and wires the edit text: text changes send TEXT
     * actions, a tap resends the current text as a TEXT action, and the keyboard submit action
     * goes through onQuerySubmit.
     */
    internal fun setupToolbarHeader() {
        layoutInflater.inflate(R.layout.search_header_layout, getToolbarContentRoot() as ViewGroup, true)
        searchView().apply {
            afterTextChanged {
                if (ignoreTextChange.not()) {
                    searchBoxViewModel.intentions.searchBoxEditOrSubmit(
                        UserSearchBoxAction(
                            it,
                            SearchActionType.TEXT
                        )
                    )
                } else {
                    // Resetting here means only one programmatic change is skipped; the next
                    // change is reported as a user edit again.
                    ignoreTextChange = false
                }
            }
            setOnClickListener {
                searchBoxViewModel.intentions.searchBoxEditOrSubmit(
                    UserSearchBoxAction(
                        text.toString(),
                        SearchActionType.TEXT
                    )
                )
            }
            onSubmit { onQuerySubmit(text.toString()) }
        }

    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private fun getSearchHelperShown() = findViewById<SearchBoxView>(R.id.searchHelperView).run {
        visibility == View.VISIBLE
    }

    private fun showSearchHelper() {
        logDebug("showSearchHelper")
        // The entry animation runs only from a hidden overlay, so repeated focused renders do not
        // replay it.
        if (getSearchHelperShown().not()) {
            searchHelperShown = true
            findViewById<SearchBoxView>(R.id.searchHelperView).apply {
                topEntry(DecelerateInterpolator())
            }
        }
    }

    private fun hideSearchHelper() {
        logDebug("hideSearchHelper")
        if (getSearchHelperShown()) {
            findViewById<SearchBoxView>(R.id.searchHelperView).apply {
                topExit(
                    onStart = { searchHelperShown = false },
                    onEnd = { makeGone() },
                    interpolator = AccelerateInterpolator()
                )
            }
        }
    }

    /**
     * Opens the image picker with destination "colormatch" added to the router's supported extras.
     */
    private fun launchCamera() {
        logDebug("launchCamera")
        ImagePickerRouter.supportedExtrasMap().apply {
            put("dest", ImagePickerDestination("colormatch"))
        }.run {
            ImagePickerRouter(this@SearchActivity).start(
                ImagePickerRouter.Data(),
                extras = this.toMap()
            )
        }
    }

    /**
     * The query is stored on the shared SEARCH_OVERLAY analytics state just before it is tracked,
     * then the keyboard is hidden and the query is sent as a SUBMIT action.
     */
    fun onQuerySubmit(query: String) {
        logDebug("onQuerySubmit: $query")
        SearchAnalytics.SearchAnalyticsStates.SEARCH_OVERLAY.searchBulbs = query
        searchAnalytics.trackAction(SearchAnalytics.SearchAnalyticsStates.SEARCH_OVERLAY)
        hideVirtualKeypad()
        searchBoxViewModel.intentions.searchBoxEditOrSubmit(
            UserSearchBoxAction(
                query,
                SearchActionType.SUBMIT
            )
        )
    }

    private fun clearSearchEditText() {
        setQuery("")
    }

    private fun searchView() = findViewById<EditText>(R.id.searchQueryEditText)
    private fun getQuery() = searchView().text.toString()
    private fun setQuery(query: String) = searchView().setText(query)
    private fun getSearchActionView() = findViewById<ImageView>(R.id.searchQueryActionView)
    /**
     * Puts the cursor after the last character; for "teal" the selection index is 4.
     */
    private fun moveSearchCursor() = searchView().setSelection(searchView().text.length)

    /**
     * Builds the search component from the application's appComponent and injects this activity;
     * savedInstanceState is not read.
     */
    private fun includeDependencies(savedInstanceState: Bundle?) {
        DaggerSearchComponent.builder().appComponent((application as ColorApplication).appComponent)
            .build().inject(this)
    }

    override fun onFavoriteClicked(adapterPosition: Int, favorited: Boolean) {
        searchBoxViewModel.intentions.actionToggleFavorite(adapterPosition, favorited)
    }

    /**
     * Reads the color at that position from the current state's list; a position outside the list
     * throws.
     */
    override fun onColorClicked(adapterPosition: Int) {
        val thdColor: THDColor =
            searchBoxViewModel.currentState().searchResultViewState().thdColorList[adapterPosition]
        onColorClicked(thdColor)
    }

    /**
     * With "forResult" the color is returned under "color" and the activity finishes. Otherwise a
     * new THDColor is built field by field for the details route and again for the analytics
     * state, tracked, and the details screen is started with options from the root view, 0 and
     * half the screen width (a width of 1080 gives 540).
     */
    private fun onColorClicked(selectedColor: THDColor) {
        if (intent.getBooleanExtra("forResult", false)) {
            val colorResult = Intent()
            colorResult.putExtra("color", selectedColor)
            setResult(Activity.RESULT_OK, colorResult)
            finish()
        } else {
            ColorDetailsRouter.supportedExtrasMap().apply {
                this["thdColor"] = THDColor(
                    Color(
                        selectedColor.color.a,
                        selectedColor.color.r,
                        selectedColor.color.g,
                        selectedColor.color.b
                    ),
                    selectedColor.name,
                    selectedColor.vendor,
                    selectedColor.number,
                    selectedColor.favorite
                )
            }.also {
                SearchAnalytics.SearchAnalyticsStates.TAPING_ON_SEARCH_RESULTS.thdColor = THDColor(
                    Color(
                        selectedColor.color.a,
                        selectedColor.color.r,
                        selectedColor.color.g,
                        selectedColor.color.b
                    ),
                    selectedColor.name,
                    selectedColor.vendor,
                    selectedColor.number,
                    selectedColor.favorite
                )
                searchAnalytics.trackAction(SearchAnalytics.SearchAnalyticsStates.TAPING_ON_SEARCH_RESULTS)
            }.run {
                ColorDetailsRouter(this@SearchActivity).start(
                    ColorDetailsRouter.Data(),
                    getDefaultOptions(findViewById<RelativeLayout>(R.id.activityRootView), 0, getScreenWidth() / 2),
                    this.toMap()
                )
            }
        }
    }

    /**
     * With "forResult" the activity finishes without setting a result here. Otherwise a non-null
     * family is routed as "colorFamily" with ColorWallRoutingData(family, brand); a null family
     * starts the color wall with an empty extras map.
     */
    override fun onBrowseAllClick(colorFamily: String?, brand: Brand?) {
        logDebug("onBrowseAllClick")
        if (intent.getBooleanExtra("forResult", false)) {
            finish()
        } else {
            colorFamily?.run {
                ColorsRouter.supportedExtrasMap()
                    .apply { this["colorFamily"] = ColorWallRoutingData(this@run, brand) }
            }.run {
                ColorsRouter(this@SearchActivity).start(
                    ColorsRouter.Data(),
                    extras = this?.toMap() ?: mapOf()
                )
            }
        }
    }

    override fun onGridToggled() {
        actionClickGrid()
    }

    /**
     * Back is handled in order: a visible debug view is hidden, then an open overlay is closed,
     * and only then is the screen left with a slide transition.
     */
    override fun onBackPressed() {
        if (isDebugViewVisible()) {
            hideDebugView()
        } else {
            if (getSearchHelperShown()) {
                // Set before setQuery so restoring the text of the last API request is not
                // reported as a new edit; the CANCEL action then carries the state's searchQuery.
                ignoreTextChange = true
                setQuery(searchBoxViewModel.currentState().userSearchResponse.apiRequest.userSearchRequest.searchQuery)
                searchBoxViewModel.intentions.searchBoxEditOrSubmit(
                    UserSearchBoxAction(
                        searchBoxViewModel.currentState().searchQuery,
                        SearchActionType.CANCEL
                    )
                )
            } else {
                super.onBackPressed()
                overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logDebug("onResume")
    }

    override fun onRestart() {
        super.onRestart()
        logDebug("onReStart")
    }

    override fun onPause() {
        super.onPause()
        logDebug("onPause")
        // Hides the keyboard whenever the screen loses the foreground.
        hideVirtualKeypad()
    }

    override fun onStop() {
        super.onStop()
        logDebug("onStop")
        // clear, unlike dispose, leaves the container usable, so onStart can add a new
        // subscription.
        screenDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        logDebug("onDestroy")
        persistentDisposable.clear()
    }

    override fun onHistoryItemClick(searchEntity: SearchQuery) {
        logDebug("onHistoryItemClick -> ${searchEntity.text}")
        onItemClick(searchEntity)
    }

    /**
     * Sends a CLEAR_HISTORY action carrying the current box text.
     */
    override fun onHistoryClear() {
        logDebug("onHistoryClear")
        searchBoxViewModel.intentions.clearHistory(
            UserSearchBoxAction(
                getQuery(),
                SearchActionType.CLEAR_HISTORY
            )
        )
    }

    override fun onTrendingItemClick(searchEntity: SearchQuery) {
        logDebug("onTrendingItemClick -> ${searchEntity.text}")
        onItemClick(searchEntity)
    }

    override fun onRecommendationItemClick(searchEntity: SearchQuery) {
        logDebug("onRecommendationItemClick -> ${searchEntity.text}")
        onItemClick(searchEntity)
    }

    /**
     * Only fills the box; nothing is submitted, and the edit reaches the view model through the
     * text change listener.
     */
    override fun onSuggestionSelect(searchEntity: SearchQuery) {
        logDebug("onSuggestionSelect -> ${searchEntity.text}")
        populateSearchQuery(searchEntity.text)
    }

    /**
     * The window's soft input mode is set even when nothing has focus. The direct show request
     * needs a focused view.
     */
    fun showVirtualKeypad() {
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        currentFocus?.apply { imm.showSoftInput(this, 0) }
    }

    /**
     * With no focused view, only the window's soft input mode is changed.
     */
    fun hideVirtualKeypad() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        currentFocus?.apply { imm.hideSoftInputFromWindow(windowToken, 0) }
    }

    // Logs through Timber, or reports that no logging tree has been planted yet
    private fun logDebug(message: String) {
        if (Timber.treeCount() != 0) {
            Timber.d(message)
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
    }

    /**
     * Same fallback as logDebug at error level; used to trace the thread on each render.
     */
    private fun logError(message: String) {
        if (Timber.treeCount() != 0) {
            Timber.e(message)
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
    }
}
