/*
 * Keeps a card square by measuring it with the width spec for both dimensions, so the height the
 * parent offers is ignored and the height equals the width.
 */
package com.garbetor.coloryourworld.search.views

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

class SquareCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CardView(context, attrs, defStyle) {
    override fun onMeasure(widthMeasureSpec: Int, @Suppress("UNUSED_PARAMETER") heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
