/*
 * Sizes a ViewPager to the height of one chosen child and lets swiping be switched off. Callers
 * pass the child index to reMeasureCurrentPage, which stores it and requests layout so that
 * onMeasure runs again with it.
 */
package com.garbetor.thdandroidhelper.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

class NestedViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var mCurrentPagePosition = 0
    var pagingEnabled = true

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        try {
            val viewPagerChild = getChildAt(mCurrentPagePosition)

            viewPagerChild?.let { child ->
                child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    child.measuredHeight,
                    View.MeasureSpec.EXACTLY)
            }
        } catch (e: Exception) {
            // On failure the height spec from the parent is kept.
            e.printStackTrace()
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun reMeasureCurrentPage(position: Int) {
        mCurrentPagePosition = position
        requestLayout()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When paging is off, the short circuit skips super, so swipes are neither consumed nor
        // intercepted here.
        return pagingEnabled && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return pagingEnabled && super.onInterceptTouchEvent(event)
    }
}
