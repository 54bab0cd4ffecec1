package com.garbetor.coloryourworld.home.utils.back

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [px] pixels below every item of a vertical list, so the home cards stand apart.
 */
class SpacingDecoration(private val px: Int, private val context: Context) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, px)
    }
}
