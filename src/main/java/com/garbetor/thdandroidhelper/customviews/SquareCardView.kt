/*
 * Card that is measured with its width spec used for both dimensions, so its height follows its
 * width.
 */
package com.garbetor.thdandroidhelper.customviews

import android.content.Context
import android.util.AttributeSet

import androidx.cardview.widget.CardView

class SquareCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    CardView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec twice means a card given exactly 200 px of width is also 200 px
        // tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
