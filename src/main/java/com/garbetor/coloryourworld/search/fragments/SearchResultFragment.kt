/*
 * Shows search results in a grid RecyclerView and renders each SearchResultViewState by switching
 * the placeholder, list, loading, error and no-results views on or off. The host activity must
 * implement SearchResultFragmentListener. onAttach checks this and builds the adapter, and
 * onCreateView then attaches that adapter, so attach must come before view creation. Clicks from
 * the adapter, placeholder, grid button and filter button all go to the listener, while the host
 * pushes state back through refreshSearchResultView. The layout manager is kept as a field so its
 * span count survives view recreation.
 */
package com.garbetor.coloryourworld.search.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.coloryourworld.search.R
import com.garbetor.coloryourworld.search.viewmodels.GridType
import com.garbetor.coloryourworld.search.viewmodels.SearchResultViewState
import com.garbetor.coloryourworld.search.views.RecyclerGridDecoration
import com.garbetor.coloryourworld.search.views.SearchResultAdapter
import com.garbetor.coloryourworld.shared.data.colors.Brand
import com.garbetor.coloryourworld.shared.data.search.UserSearchResponse
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible
import timber.log.Timber

/**
 * Bundle key under which onCreate reads the UserSearchResponse parcelable.
 */
private const val USER_SEARCH_RESPONSE = "USER_SEARCH_RESPONSE"

class SearchResultFragment : ColorFragment() {

    override var TAG = "SearchResultFragment"

    private var userSearchResponse: UserSearchResponse? = null

    private lateinit var fragmentRootView: View

    private lateinit var listContentView: View

    private lateinit var gridButtonView: ImageButton

    private lateinit var actionsView: View

    private lateinit var filterView: TextView

    private lateinit var listView: RecyclerView

    private lateinit var loadingView: View

    private lateinit var loadingMoreView: View

    private lateinit var loadingErrorView: View

    private lateinit var loadingMoreErrorView: View

    private lateinit var nrfView: View

    private lateinit var placeholderView: View

    private lateinit var resultAdapter: SearchResultAdapter

    private val defaultSpanCount = 2

    /**
     * Built before the fragment is attached, so context may be null here; onCreateView replaces it
     * and keeps only its spanCount.
     */
    private var resultLayoutManager = GridLayoutManager(context, defaultSpanCount)

    private var listener: SearchResultFragmentListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there are no arguments, userSearchResponse stays null.
        arguments?.let {
            userSearchResponse = it.getParcelable(USER_SEARCH_RESPONSE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_search_result, container, false)
        fragmentRootView = rootView.findViewById(R.id.searchResultRoot)
        listContentView = rootView.findViewById(R.id.searchResultsRoot)
        listView = rootView.findViewById(R.id.searchResultListView)
        gridButtonView = rootView.findViewById(R.id.gridButton)
        actionsView = rootView.findViewById(R.id.quickActionsRoot)
        filterView = rootView.findViewById(R.id.filtersButton)
        loadingView = rootView.findViewById(R.id.loadingView)
        loadingMoreView = rootView.findViewById(R.id.searchResultsLoadingMore)
        loadingErrorView = rootView.findViewById(R.id.loadingErrorView)
        loadingMoreErrorView = rootView.findViewById(R.id.loadingMoreErrorView)
        nrfView = rootView.findViewById(R.id.nrfView)
        placeholderView = rootView.findViewById(R.id.placeholderView)
        // Tapping the placeholder asks the host to start a new search.
        placeholderView.setOnClickListener {
            listener?.onNewSearch()
        }
        // Copies the span count from the previous manager, so a span set by updateGridSpan before
        // the view was destroyed survives recreation; e.g. after a switch to 3 columns, the new
        // manager also starts with 3.
        resultLayoutManager = GridLayoutManager(listView.context, resultLayoutManager.spanCount)
        listView.layoutManager = resultLayoutManager
        // resultAdapter is assigned in onAttach, which runs before onCreateView; reading it
        // earlier would throw UninitializedPropertyAccessException.
        listView.adapter = resultAdapter
        listView.addItemDecoration(RecyclerGridDecoration(R.dimen.search_results_space, listView.context))
        // Set again because the lookup does not carry over from the replaced manager; the first
        // item spans resultAdapter.gridSpan columns and every other item spans one, so with 3
        // columns and gridSpan 3 the first row holds only that item.
        resultLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) resultAdapter.gridSpan else 1
            }
        }
        // Turns off RecyclerView's default item animations, so adapter refreshes redraw without
        // change fades.
        listView.itemAnimator = null

        gridButtonView.setOnClickListener { listener?.onGridToggled() }
        filterView.setOnClickListener { listener?.onFilterClick() }
        return rootView
    }

    // Syncs the grid toggle button with the given grid type
    internal fun updateGridType(newGridType: GridType) {
        // The button's selected state mirrors MEDIUM, and a transition starts only when that state
        // actually flips; any other grid type leaves the button as it is.
        when (newGridType) {
            GridType.MEDIUM -> if (!gridButtonView.isSelected) {
                gridButtonView.isSelected = true
                // Captures the current layout so that changes made before the next frame, such as
                // a new span count, are animated.
                TransitionManager.beginDelayedTransition(listView)
            }
            GridType.SMALL -> if (gridButtonView.isSelected) {
                gridButtonView.isSelected = false
                TransitionManager.beginDelayedTransition(listView)
            }
            else -> {
            }
        }
    }

    private fun onColorClicked(adapterPosition: Int) {
        listener?.onColorClicked(adapterPosition)
    }

    private fun onFavoriteClicked(adapterPosition: Int, favorited: Boolean) {
        listener?.onFavoriteClicked(adapterPosition, favorited)
    }

    private fun onHeaderClicked() {
        // Logs through Timber only when a tree is planted; otherwise it reports the missing logger
        // with Log.wtf.
        if (Timber.treeCount() != 0) {
            Timber.d("onHeaderClicked")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // Passes the default null colorFamily and brand.
        listener?.onBrowseAllClick()
    }

    // **********************************************************
    // Start Boilerplate
    // **********************************************************
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails here with a RuntimeException.
        if (context is SearchResultFragmentListener) {
            listener = context
            // The adapter starts with an empty list and the default two columns, and its click
            // callbacks go through this fragment to the listener.
            resultAdapter = SearchResultAdapter(defaultSpanCount, context, listOf(),
                    ::onColorClicked, ::onFavoriteClicked, ::onHeaderClicked)
        } else {
            throw RuntimeException(context.toString() + " must implement SearchResultFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that callbacks arriving after detach do nothing, since every call uses
        // listener?.
        listener = null
    }
    // **********************************************************
    // End Boilerplate
    // **********************************************************

    /**
     * Single method used to render search results
     * This applies the new [SearchResultViewState] to the UI accordingly
     */
    fun refreshSearchResultView(newState: SearchResultViewState) {
        if (Timber.treeCount() != 0) {
            Timber.e("--------------------SearchResultViewState -> $newState --------------------")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        // In the placeholder state only the placeholder is shown; the block below is skipped, so
        // all inner views keep whatever state they had before.
        val placeholder = newState.placeholder()
        show(placeholderView, placeholder)
        show(listContentView, !placeholder)

        if (!placeholder) {
            val hasResults = newState.hasResults()
            show(listView, hasResults)
            if (hasResults) {
                // The adapter gets the same span count, taken from gridType, that the layout
                // manager receives below.
                resultAdapter.refreshData(newState.thdColorList, newState.gridType.spanCount())
            }

            val grid = newState.grid()
            show(gridButtonView, grid)
            if (grid) {
                // The span is set before updateGridType begins its delayed transition, so the
                // relayout to the new column count is animated when the button state flips.
                updateGridSpan(newState.gridType.spanCount())
                updateGridType(newState.gridType)
            }

            val filter = newState.filter()
            show(filterView, filter)
            if (filter) {
                // The button label becomes the applied brand filter's display name.
                filterView.text = newState.appliedFilter.brandFilter.displayName
            }

            // Touches loadingView only when its current visibility disagrees with the loading
            // flag; an INVISIBLE view counts as not shown.
            if ((loadingView.visibility == View.VISIBLE) != newState.searchLoadingViewState.loading) {
                show(loadingView, newState.searchLoadingViewState.loading)
            }
            show(loadingMoreView, newState.searchLoadingViewState.loadingMore)
            show(loadingErrorView, newState.searchLoadingViewState.loadingError)
            show(loadingMoreErrorView, newState.searchLoadingViewState.loadingMoreError)
            show(nrfView, newState.nrf())
        }
    }

    /**
     * Query our recycler view layout manager and update the span if the value is different
     */
    private fun updateGridSpan(spanCount: Int) {
        // Assigns only when the count differs, e.g. a state asking for 2 columns while 2 are shown
        // changes nothing.
        if (spanCount != resultLayoutManager.spanCount) resultLayoutManager.spanCount = spanCount
    }

    private fun filterText(count: Int): String = if (count > 0) "All Filters - $count" else "Filter"

    /**
     * Maps a flag to the helper's makeVisible or makeGone extensions, and every visibility change
     * in this fragment goes through it.
     */
    private fun show(view: View, show: Boolean) {
        if (show) {
            view.makeVisible()
        } else {
            view.makeGone()
        }
    }

    /**
     * Implemented by the host activity, as onAttach requires.
     */
    interface SearchResultFragmentListener {
        fun onColorClicked(adapterPosition: Int)

        fun onNewSearch()

        fun onFavoriteClicked(adapterPosition: Int, favorited: Boolean)

        fun onFilterClick()

        fun onGridToggled()

        fun onBrowseAllClick(colorFamily: String? = null, brand: Brand? = null)
    }
}
