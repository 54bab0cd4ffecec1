/*
 * Shows a grid of colors in a RecyclerView, five per row. It takes both the color list and the
 * selection callback from the hosting Context. onAttach stores the listener and the list before
 * onCreateView runs, which the fragment lifecycle ensures, so the adapter can be built from them.
 */
package com.garbetor.coloryourworld.activities.myspace

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.base.base.ColorFragment
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.thdandroidhelper.utils.RecyclerGridDecoration

class SIIMSPopularColorsFragments : ColorFragment() {

    override var TAG = "SIIMSFavoritesFragments"

    lateinit var rvPopularColors : RecyclerView
    lateinit var listener: SIIMSColorSelectorFragment.ColorSelectorListener
    lateinit var popularColors : List<THDColor>

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_siims_popular_colors_list, container, false)
        rvPopularColors = view.findViewById(R.id.rv_popular_colors) as RecyclerView
        rvPopularColors.layoutManager = GridLayoutManager(context, 5)
        // context!! relies on the fragment being attached, which holds during onCreateView; the 3
        // is passed to the decoration unchanged.
        rvPopularColors.addItemDecoration(RecyclerGridDecoration(3, context!!))
        // The adapter receives the list fetched in onAttach; this method does not fetch it again.
        rvPopularColors.adapter = SIIMSPopularColorsAdapter(popularColors, listener)
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement ColorSelectorListener throws ClassCastException here.
        listener = context as SIIMSColorSelectorFragment.ColorSelectorListener
        popularColors = listener.getPopColors()
    }
}
