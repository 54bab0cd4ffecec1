/*
 * Shows a bottom sheet where the user picks one sort order for favorites and reports that choice
 * to the parent fragment. setupDialog inflates the sheet, requires the parent fragment to
 * implement SortActionListener, restores the starting choice from the arguments and wires the
 * clicks. Tapping an option only moves the check marker through renderSelectionViewState, which
 * also keeps sortSelection in step. The listener gets onSortingSelected only from Done, and it
 * gets onSortingCancel from Cancel and from every dismissal. isShown is true from view creation
 * until the view is destroyed.
 */
package com.garbetor.coloryourworld.home.fragments.favorites.views

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible
import timber.log.Timber

class SortingView : BottomSheetDialogFragment() {

    interface SortActionListener {
        fun onSortingCancel()
        fun onSortingSelected(sortSelection: FavoritesModel.SortSelection)
    }

    private val defaultSortSelection = FavoritesModel.SortSelection.RECENT
    /**
     * Nullable because the arguments may lack a saved choice; every reader falls back to
     * defaultSortSelection.
     */
    private var sortSelection: FavoritesModel.SortSelection? = defaultSortSelection

    private lateinit var actionListener: SortActionListener
    /**
     * Public flag that outside code can read to learn whether the sheet currently has a view.
     */
    var isShown: Boolean = false

    private lateinit var sortCancel: View
    private lateinit var sortDone: View

    private lateinit var sortRecent: View
    private lateinit var sortRecentSelect: View

    private lateinit var sortAlphabetical: View
    private lateinit var sortAlphabeticalSelect: View

    private lateinit var sortBrand: View
    private lateinit var sortBrandSelect: View

    private lateinit var sortFamily: View
    private lateinit var sortFamilySelect: View

    private lateinit var sortReset: View

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The listener comes from parentFragment, so the sheet must be shown from inside a
        // fragment that implements SortActionListener, or setup fails here.
        if (parentFragment !is SortActionListener)
            throw IllegalArgumentException("Implement SortActionListener!!")
        actionListener = parentFragment as SortActionListener

        val sortingOptions = View.inflate(context, R.layout.favorites_sorting_bottomsheet, null)
        dialog.setContentView(sortingOptions)

        sortCancel = sortingOptions.findViewById(R.id.sortCancel)
        sortDone = sortingOptions.findViewById(R.id.sortDone)

        sortRecent = sortingOptions.findViewById(R.id.sortRecent)
        sortRecentSelect = sortingOptions.findViewById(R.id.sortRecentSelect)

        sortAlphabetical = sortingOptions.findViewById(R.id.sortAlphabetical)
        sortAlphabeticalSelect = sortingOptions.findViewById(R.id.sortAlphabeticalSelect)

        sortBrand = sortingOptions.findViewById(R.id.sortBrand)
        sortBrandSelect = sortingOptions.findViewById(R.id.sortBrandSelect)

        sortFamily = sortingOptions.findViewById(R.id.sortFamily)
        sortFamilySelect = sortingOptions.findViewById(R.id.sortFamilySelect)

        sortReset = sortingOptions.findViewById(R.id.resetFilters)

        // A missing arguments bundle or key gives null. force is true because the field may
        // already equal the value being drawn. For example, when restoring RECENT, the early
        // return would otherwise skip drawing and leave the markers as the layout defines them.
        sortSelection = arguments?.getSerializable("KEY_SORTING_VIEW_STATE") as FavoritesModel.SortSelection?
        renderSelectionViewState((sortSelection ?: defaultSortSelection), true)

        sortCancel.setOnClickListener {
            actionListener.onSortingCancel()
        }

        sortDone.setOnClickListener {
            // Sends the marked choice, or RECENT if none was ever set.
            actionListener.onSortingSelected(sortSelection ?: defaultSortSelection)
        }

        sortRecent.setOnClickListener {
            renderSelectionViewState(FavoritesModel.SortSelection.RECENT)
        }

        sortAlphabetical.setOnClickListener {
            renderSelectionViewState(FavoritesModel.SortSelection.ALPHABETICAL)
        }

        sortBrand.setOnClickListener {
            renderSelectionViewState(FavoritesModel.SortSelection.BRAND)
        }

        sortFamily.setOnClickListener {
            renderSelectionViewState(FavoritesModel.SortSelection.FAMILY)
        }

        // Reset only moves the marker back to RECENT; the listener hears nothing until Done.
        sortReset.setOnClickListener {
            renderSelectionViewState(defaultSortSelection)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        isShown = true
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Makes exactly one marker row visible and hides the other three. Repeat taps on the current
     * option are skipped unless force is set. For example, with BRAND marked, tapping BRAND
     * returns at once, while tapping FAMILY hides BRAND, shows FAMILY and stores FAMILY.
     */
    private fun renderSelectionViewState(newSortSelection: FavoritesModel.SortSelection, force: Boolean = false) {
        if (sortSelection == newSortSelection && !force) return

        when (newSortSelection) {
            FavoritesModel.SortSelection.RECENT -> {
                sortRecentSelect.makeVisible()
                sortAlphabeticalSelect.makeGone()
                sortBrandSelect.makeGone()
                sortFamilySelect.makeGone()
            }
            FavoritesModel.SortSelection.ALPHABETICAL -> {
                sortRecentSelect.makeGone()
                sortAlphabeticalSelect.makeVisible()
                sortBrandSelect.makeGone()
                sortFamilySelect.makeGone()
            }
            FavoritesModel.SortSelection.BRAND -> {
                sortRecentSelect.makeGone()
                sortAlphabeticalSelect.makeGone()
                sortBrandSelect.makeVisible()
                sortFamilySelect.makeGone()
            }
            FavoritesModel.SortSelection.FAMILY -> {
                sortRecentSelect.makeGone()
                sortAlphabeticalSelect.makeGone()
                sortBrandSelect.makeGone()
                sortFamilySelect.makeVisible()
            }
            else -> {}
        }

        // Stored only after drawing, so the next equality check compares against what is on
        // screen.
        sortSelection = newSortSelection
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A tree count of zero means no Timber tree is planted, so the message goes to Log.wtf
        // instead.
        if (Timber.treeCount() != 0) {
            Timber.e("onDismiss")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // Dismissal by any route is reported as a cancel to the same listener used by the Cancel
        // button.
        actionListener.onSortingCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here rather than in onDismiss, so the flag follows the view's lifetime.
        isShown = false
    }
}
