/*
 * A bottom sheet lets the user pick one brand filter for search and reports the result to its
 * host. newInstance stores the starting SearchFilter in the arguments under "FilterViewState".
 * setupDialog inflates the layout, reads that filter back, wires the taps and draws the current
 * choice. Brand taps replace brandSelection and redraw the markers, so that one field drives both
 * what is shown and what Done sends. The host must implement FilterActionListener; Done sends the
 * chosen filter and logs an analytics action, while Cancel and every dismissal call
 * onFilterCancel.
 */
package com.garbetor.coloryourworld.search.views

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.analytics.search.SearchAnalytics
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.search.R
import com.garbetor.coloryourworld.search.viewmodels.FilterEditAction
import com.garbetor.coloryourworld.shared.data.search.BrandFilter
import com.garbetor.coloryourworld.shared.data.search.SearchFilter
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible
import timber.log.Timber

class SearchFilterView : BottomSheetDialogFragment() {

    /**
     * Set in onAttach; every click handler and onDismiss call through it, so it must be assigned
     * before the dialog is set up.
     */
    private lateinit var actionListener: FilterActionListener

    private lateinit var filterDone: View
    private lateinit var filterCancel: View

    private lateinit var filterBrandAll: View
    private lateinit var filterBrandBehr: View
    private lateinit var filterBrandGlidden: View

    /**
     * True from onCreateView until onDestroyView, and readable from outside the fragment.
     */
    var isShown: Boolean = false

    /**
     * Starts as the argument filter's brand and is replaced on each brand tap; the host only
     * receives it when Done is tapped.
     */
    private lateinit var brandSelection: BrandFilter

    private lateinit var filterBrandBehrSelected: View
    private lateinit var filterBrandGliddenSelected: View
    private lateinit var filterBrandAllSelected: View

    private lateinit var searchAnalytics: SearchAnalytics

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host Context must implement the listener; otherwise attaching throws at once instead
        // of failing on the first tap.
        if (context is FilterActionListener) {
            actionListener = context
        } else {
            throw IllegalArgumentException("Implement FilterActionListener!!")
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.search_filterview, null)
        dialog.setContentView(contentView)
        searchAnalytics = SearchAnalytics(PaintBasicAnalytics(DeviceUtils.getDeviceId(context)))

        // With no arguments or no value under the key, a default SearchFilter() is used.
        val searchFilter = arguments?.getParcelable<SearchFilter>("FilterViewState") ?: SearchFilter()
        this.brandSelection = searchFilter.brandFilter

        filterDone = contentView.findViewById(R.id.filterDone)
        filterCancel = contentView.findViewById(R.id.filterCancel)
        filterBrandBehr = contentView.findViewById(R.id.brandBehr)
        filterBrandGlidden = contentView.findViewById(R.id.brandGlidden)
        filterBrandAll = contentView.findViewById(R.id.brandAll)

        filterBrandBehrSelected = contentView.findViewById(R.id.brandBehrSelect)
        filterBrandGliddenSelected = contentView.findViewById(R.id.brandGliddenSelect)
        filterBrandAllSelected = contentView.findViewById(R.id.brandAllSelect)

        // Must run after the three marker views are looked up, since rendering touches all of
        // them.
        renderFilterViewState()

        filterCancel.setOnClickListener {
            actionListener.onFilterCancel()
        }

        filterDone.setOnClickListener {
            // The value is written onto the shared enum constant, so trackAction on the next line
            // reads this brand's displayName.
            SearchAnalytics.SearchAnalyticsStates.TAPING_ON_FILTER.searchBulbs = brandSelection.displayName
            searchAnalytics.trackAction(SearchAnalytics.SearchAnalyticsStates.TAPING_ON_FILTER)
            actionListener.onFilterSelected(FilterEditAction(SearchFilter(brandSelection)))
        }

        filterBrandBehr.setOnClickListener {
            updateBrandViewState(isBehrSelected = true)
        }

        filterBrandGlidden.setOnClickListener {
            updateBrandViewState(isGliddenSelected = true)
        }

        // Calling with both defaults false selects All.
        filterBrandAll.setOnClickListener {
            updateBrandViewState()
        }


    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isShown = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Logs through Timber only when at least one tree is planted, otherwise falls back to
        // Log.wtf.
        if (Timber.treeCount() != 0) {
            Timber.e("onDismiss")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // Swiping the sheet away or tapping outside it also reaches the host as a cancel.
        actionListener.onFilterCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isShown = false
    }

    /**
     * Behr is checked first, so it wins if both flags are true; with no arguments the result is
     * All.
     */
    private fun updateBrandViewState(isBehrSelected: Boolean = false, isGliddenSelected: Boolean = false) {
        brandSelection = when {
            isBehrSelected -> BrandFilter.Behr()
            isGliddenSelected -> BrandFilter.Glidden()
            else -> BrandFilter.All()
        }
        renderFilterViewState()
    }

    /**
     * Each branch leaves exactly one marker visible; a BrandFilter of any other type leaves the
     * markers as they were.
     */
    private fun renderFilterViewState() {
        when (brandSelection) {
            is BrandFilter.Behr -> {
                filterBrandBehrSelected.makeVisible()
                filterBrandGliddenSelected.makeGone()
                filterBrandAllSelected.makeGone()
            }
            is BrandFilter.Glidden -> {
                filterBrandBehrSelected.makeGone()
                filterBrandGliddenSelected.makeVisible()
                filterBrandAllSelected.makeGone()
            }
            is BrandFilter.All -> {
                filterBrandBehrSelected.makeGone()
                filterBrandGliddenSelected.makeGone()
                filterBrandAllSelected.makeVisible()
            }
        }
    }

    interface FilterActionListener {
        fun onFilterSelected(filter: FilterEditAction)
        fun onFilterCancel()
    }

    companion object {
        /**
         * The bundle key must match the one setupDialog reads, or the sheet opens with the default
         * filter.
         */
        fun newInstance(searchFilter: SearchFilter): SearchFilterView {
            val fragment = SearchFilterView()
            if (Timber.treeCount() != 0) {
                Timber.w("newInstance $searchFilter")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            val bundle = Bundle()
            bundle.putParcelable("FilterViewState", searchFilter)
            fragment.arguments = bundle
            return fragment
        }
    }


}
