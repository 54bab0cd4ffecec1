/*
 * Plain view measured with its width spec for both dimensions, so its height follows its width.
 */
package com.garbetor.thdandroidhelper.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SquareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec twice means a view given exactly 150 px of width is also 150 px
        // tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
