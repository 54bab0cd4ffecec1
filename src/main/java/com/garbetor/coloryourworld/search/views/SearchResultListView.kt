/*
 * Lets a layout animation on this RecyclerView stagger its children by grid row and column instead
 * of by plain index. When an adapter is set and the layout manager is a GridLayoutManager, each
 * child's layout params get GridLayoutAnimationController parameters. These are built from the
 * child's index, the child count and the span count; otherwise the default handling applies.
 */
package com.garbetor.coloryourworld.search.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SearchResultListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
        RecyclerView(context, attrs, defStyle) {

    override fun attachLayoutAnimationParameters(child: View, params: ViewGroup.LayoutParams, index: Int, count: Int) {
        val layoutManager = layoutManager
        if (adapter != null && layoutManager is GridLayoutManager) {
            // Parameters already on the child are reused, and new ones are stored back on params
            // so later layout passes find them.
            var animationParams: GridLayoutAnimationController.AnimationParameters =
                    params.layoutAnimationParameters as GridLayoutAnimationController.AnimationParameters?
                            ?: GridLayoutAnimationController.AnimationParameters()
                                    .also { params.layoutAnimationParameters = it }
            animationParams.count = count
            animationParams.index = index
            animationParams.columnsCount = layoutManager.spanCount
            // Ceiling division, so a partly filled last row still counts: with span 3, count 6
            // gives 2 rows and count 4 also gives 2.
            animationParams.rowsCount = (count + layoutManager.spanCount - 1) / layoutManager.spanCount

            // Cells are placed counting back from the last child, so the last child lands
            // bottom-right. With count 7 and span 3, rowsCount is 3; index 6 gets column 2, row 2,
            // and index 4 gets column 0, row 2.
            val invertedIndex = count - 1 - index
            animationParams.column = layoutManager.spanCount - 1 - invertedIndex % layoutManager.spanCount
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / layoutManager.spanCount
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count)
        }
    }
}
