package com.garbetor.coloryourworld.home.fragments.colors

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * This is a grid list view for displaying all the tile colors.
 */
class ColorGridListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    /**
     * Grid positions are counted from the last child, so the last row is always full. With 10
     * items and 3 columns, index 9 is row 3, column 2, and index 6 is row 2, column 2.
     */
    override fun attachLayoutAnimationParameters(
        child: View,
        params: ViewGroup.LayoutParams,
        index: Int,
        count: Int
    ) {
        val layoutManager = this.layoutManager

        // Without an adapter or a GridLayoutManager, the default placement is used.
        if (adapter != null && layoutManager is GridLayoutManager) {
            // Reuses parameters already attached to the child, or creates and attaches new ones.
            val gridLayoutAnimationController =
                params.layoutAnimationParameters as GridLayoutAnimationController.AnimationParameters?
                    ?: GridLayoutAnimationController.AnimationParameters().also {
                        params.layoutAnimationParameters = it
                    }

            gridLayoutAnimationController.count = count
            gridLayoutAnimationController.index = index

            val columns = layoutManager.spanCount

            gridLayoutAnimationController.columnsCount = columns
            // Rounds up to count a partial row, so 10 items over 3 columns give 4 rows.
            gridLayoutAnimationController.rowsCount = (count + columns - 1) / columns

            val invertedIndex = count - 1 - index

            gridLayoutAnimationController.column = columns - 1 - invertedIndex % columns
            gridLayoutAnimationController.row =
                gridLayoutAnimationController.rowsCount - 1 - invertedIndex / columns
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count)
        }
    }
}
