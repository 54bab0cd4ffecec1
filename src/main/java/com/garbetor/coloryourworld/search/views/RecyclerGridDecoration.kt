package com.garbetor.coloryourworld.search.views

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cells of the results grid: every cell gets half of the given dimension on each side,
 * so neighbours end up one full space apart.
 */
class RecyclerGridDecoration(@DimenRes spaceRes: Int, context: Context) : RecyclerView.ItemDecoration() {

    private val halfSpace = context.resources.getDimensionPixelSize(spaceRes) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(halfSpace, halfSpace, halfSpace, halfSpace)
    }
}
