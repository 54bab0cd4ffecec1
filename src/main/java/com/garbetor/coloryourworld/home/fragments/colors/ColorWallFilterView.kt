/*
 * Shows a bottom sheet where the user picks one brand filter (All, Behr or Glidden) and reports
 * the choice to its parent fragment. setupDialog binds the parent as the listener and reads the
 * starting brand from the arguments. onViewCreated then draws that brand's check mark and wires
 * the rows and buttons. Tapping a row only moves the check mark and updates brandSelection. Done
 * reports that brand, while Cancel or any dismissal reports onFilterCancel.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.shared.data.colors.Brand
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible
import timber.log.Timber

class ColorWallFilterView : BottomSheetDialogFragment() {

    /**
     * True from onCreateView until onDestroyView, so callers can tell whether the sheet's view
     * currently exists.
     */
    var isShown: Boolean = false
    private lateinit var actionListener: FilterActionListener

    private val defaultBrandSelection: Brand = Brand.All
    /**
     * Becomes null when the arguments hold no brand, and every reader then falls back to
     * defaultBrandSelection.
     */
    private var brandSelection: Brand? = defaultBrandSelection

    interface FilterActionListener {
        fun onFilterSelected(filter: Brand)
        fun onFilterCancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // force is needed here because brandSelection already equals the brand passed in, so an
        // unforced call would return before drawing any check mark.
        renderSelectionViewState(brandSelection ?: defaultBrandSelection, true)

        requireView().findViewById<TextView>(R.id.filterCancel).setOnClickListener { actionListener.onFilterCancel() }
        // Done reports the last tapped brand, or All when no brand was ever set.
        requireView().findViewById<TextView>(R.id.filterDone).setOnClickListener { actionListener.onFilterSelected(brandSelection ?: defaultBrandSelection) }

        requireView().findViewById<RelativeLayout>(R.id.brandBehr).setOnClickListener { renderSelectionViewState(Brand.Behr) }
        requireView().findViewById<RelativeLayout>(R.id.brandGlidden).setOnClickListener { renderSelectionViewState(Brand.Glidden) }
        requireView().findViewById<RelativeLayout>(R.id.brandAll).setOnClickListener { renderSelectionViewState(Brand.All) }

    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The parent fragment must implement FilterActionListener, or showing the sheet throws.
        // This runs before onCreateView, so actionListener and brandSelection are set before the
        // view is built and rendered.
        if (parentFragment !is FilterActionListener) throw IllegalArgumentException("Implement FilterActionListener!!")

        actionListener = parentFragment as FilterActionListener
        brandSelection =  arguments?.getSerializable("KEY_SORTING_VIEW_STATE") as Brand?

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isShown = true
        return View.inflate(context, R.layout.colorwall_filter_bottomsheet, null)
    }

    /**
     * Tapping the brand that is already selected is skipped unless force is set. The three check
     * marks are switched by comparing apiParam, so exactly one of them is visible. A brand whose
     * apiParam matches none of the three is stored, but it changes no check mark.
     */
    fun renderSelectionViewState(newBrandSelection: Brand, force: Boolean = false) {
        if (brandSelection == newBrandSelection && !force) {
            return
        }

        brandSelection = newBrandSelection

        when (newBrandSelection.apiParam) {
            Brand.All.apiParam -> {
                requireView().findViewById<ImageView>(R.id.brandAllSelect).makeVisible()
                requireView().findViewById<ImageView>(R.id.brandBehrSelect).makeGone()
                requireView().findViewById<ImageView>(R.id.brandGliddenSelect).makeGone()
            }
            Brand.Behr.apiParam -> {
                requireView().findViewById<ImageView>(R.id.brandAllSelect).makeGone()
                requireView().findViewById<ImageView>(R.id.brandBehrSelect).makeVisible()
                requireView().findViewById<ImageView>(R.id.brandGliddenSelect).makeGone()
            }
            Brand.Glidden.apiParam -> {
                requireView().findViewById<ImageView>(R.id.brandAllSelect).makeGone()
                requireView().findViewById<ImageView>(R.id.brandBehrSelect).makeGone()
                requireView().findViewById<ImageView>(R.id.brandGliddenSelect).makeVisible()
            }
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (Timber.treeCount() != 0) Timber.e("onDismiss") else Log.wtf("THDLogger", "Logger has not been initialized")

        // Any dismissal, however it is caused, reports a cancel to the listener.
        actionListener.onFilterCancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isShown = false
    }

}
