package com.garbetor.coloryourworld.home.fragments.favorites.lisview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that supplies grid layout animation parameters to its children
 * when it uses a GridLayoutManager.
 */
class FavoritesListView : RecyclerView {

    constructor (context: Context) : super(context)

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor (context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * GridLayoutAnimationController needs row and column values on each child. The base
     * implementation does not fill them in.
     */
    override fun attachLayoutAnimationParameters(child: View,
                                                 params: ViewGroup.LayoutParams,
                                                 index: Int,
                                                 count: Int) {
        if (adapter != null && layoutManager is GridLayoutManager) {
            // An existing parameters object is reused, so a new one is allocated only when none is
            // attached.
            var animParams: GridLayoutAnimationController.AnimationParameters? = params.layoutAnimationParameters as GridLayoutAnimationController.AnimationParameters?

            if (animParams == null) {
                animParams = GridLayoutAnimationController.AnimationParameters()
                params.layoutAnimationParameters = animParams
            }
            animParams.count = count
            animParams.index = index
            // GridLayoutManager keeps spanCount at 1 or more, so the divisions below never divide
            // by zero.
            val columns = (layoutManager as GridLayoutManager).spanCount
            animParams.columnsCount = columns
            animParams.rowsCount = (count + columns - 1) / columns

            // position counted from the end, so the last item lands in the last column/row
            val invertedIndex = count - 1 - index
            // With count 7 and 3 columns, index 6 inverts to 0 and goes to column 2, row 2. Index
            // 4 inverts to 2 and goes to column 0, row 2.
            animParams.column = columns - 1 - invertedIndex % columns
            animParams.row = animParams.rowsCount - 1 - invertedIndex / columns
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count)

        }
    }
}
