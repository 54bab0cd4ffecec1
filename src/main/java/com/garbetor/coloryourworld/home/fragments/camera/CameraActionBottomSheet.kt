/*
 * Provides a bottom sheet with two camera menu entries, "mac" and "siims", and reports taps to the
 * host that opened it. The host is taken as the listener when the sheet attaches, so it must
 * implement CameraActionBottomSheetListener. Each tap calls the listener first and then closes the
 * sheet.
 */
package com.garbetor.coloryourworld.home.fragments.camera

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garbetor.coloryourworld.home.R

class CameraActionBottomSheet : BottomSheetDialogFragment() {
    lateinit var listener: CameraActionBottomSheetListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The view is kept in rootView so that onViewCreated can look up the two menu entries.
        rootView = inflater.inflate(R.layout.camera_interactions_bottomsheet, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView.findViewById<View>(R.id.camera_menu_mac).setOnClickListener {
            listener.onMatchAColorClick()
            dismiss()
        }

        rootView.findViewById<View>(R.id.camera_menu_siims).setOnClickListener {
            listener.onSiimsClick()
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast throws ClassCastException if the host does not implement the listener.
        listener = context as CameraActionBottomSheetListener
    }

    interface CameraActionBottomSheetListener {
        fun onMatchAColorClick()
        fun onSiimsClick()
    }

    lateinit var rootView: View
}
