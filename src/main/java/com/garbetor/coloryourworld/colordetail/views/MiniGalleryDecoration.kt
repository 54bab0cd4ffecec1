package com.garbetor.coloryourworld.colordetail.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the mini gallery's thumbnails: sideSpace on both sides of each item, bottomSpace below it.
 */
class MiniGalleryDecoration(private val sideSpace: Int, private val bottomSpace: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = sideSpace
        outRect.right = sideSpace
        outRect.bottom = bottomSpace
    }
}
