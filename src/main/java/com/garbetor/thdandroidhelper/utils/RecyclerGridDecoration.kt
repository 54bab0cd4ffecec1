package com.garbetor.thdandroidhelper.utils

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.thdandroidhelper.extensions.dpToPx

/**
 * Even spacing between the cells of a grid: each cell gets half of [spacing] (in dp) on every side,
 * so neighbouring cells are [spacing] apart.
 */
class RecyclerGridDecoration(spacing: Int, private val context: Context) : RecyclerView.ItemDecoration() {

    private var halfSpace = half(spacing)

    fun updateSpace(spacing: Int) {
        halfSpace = half(spacing)
    }

    private fun half(spacing: Int) = (context.dpToPx(spacing) / 2).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace)
    }
}
