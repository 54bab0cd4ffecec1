package com.garbetor.thdandroidhelper.snapview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garbetor.thdandroidhelper.extensions.getDensity

import kotlin.math.max

/**
 * A [RecyclerView.ItemDecoration] for horizontally scrolling recyclerview
 * Shows a "pager-like" indicator under the snap view.
 * The indicator is a stroked circle which moves between the dots as the user scrolls horizontally
 * @param activeColor the fill color of the indicator dots.
 * @param inactiveColor the color of the highlight stroke
 * @param strokeColor currently unused
 *
 */

class SnapIndicator(
    @ColorInt private val activeColor: Int,
    @ColorInt private val inactiveColor: Int,
    @ColorInt private val strokeColor: Int = Color.RED,
    var snapListener: SnapListener

) : RecyclerView.ItemDecoration() {

    /**
     * Height of the indicator
     */
    private val mIndicatorHeight = (getDensity() * 48).toInt()

    /**
     * Indicator stroke width.
     */
    private val mIndicatorStrokeWidth = getDensity() * 4f

    /**
     * Indicator width.
     */
    private val mIndicatorItemLength = getDensity() * 4f

    /**
     * Padding between the indicators.
     */
    private val mIndicatorItemPadding = getDensity() * 8

    /**
     * Some more natural animation interpolation
     */
    private val mInterpolator = AccelerateDecelerateInterpolator()

    /**
     * No position has been reported yet, so the first settled position is always reported.
     */
    private var lastposition: Int = RecyclerView.NO_POSITION

    private val mPaint = Paint()

    /**
     * Both draw methods share this paint and set its colour and style before use.
     */
    init {
        mPaint.strokeWidth = mIndicatorStrokeWidth
        mPaint.isAntiAlias = true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        parent.getChildAdapterPosition(view)

    }

    /**
     * Draw the indicators
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        val itemCount = parent.adapter?.itemCount ?: 0
        val totalLength = mIndicatorItemLength * itemCount
        // max keeps the padding at 0 rather than negative when the adapter is empty or missing.
        val paddingBetweenItems = max(0, itemCount - 1) * mIndicatorItemPadding
        val indicatorTotalWidth = totalLength + paddingBetweenItems
        // Centres the row, e.g. at density 2 with 5 items the width is 40 + 64 = 104px, so on a
        // 1080px parent it starts at 488.
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2F
        // Vertically centred in the bottom 48dp band of the parent.
        val indicatorPosY = parent.height - mIndicatorHeight / 2F

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount)

        // Find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        // The layout manager must be a LinearLayoutManager, or the cast above throws.
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Find offset of active page (if the user is scrolling)
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            // With no visible item only the plain dots are drawn.
            return
        }

        val firstVisibleItem = layoutManager.findViewByPosition(firstVisibleItemPosition)

        if (firstVisibleItem != null) {
            val left = ( (firstVisibleItem.left))
            val width = firstVisibleItem.width

            // Scroll progress into the current item, e.g. left = -150 and width = 600 give 0.25.
            // An item at rest at left = 0 gives 0.
            var offset = (left * -1) / width.toFloat()
            drawHighlights(
                c,
                indicatorStartX,
                indicatorPosY,
                firstVisibleItemPosition,
                mInterpolator.getInterpolation(offset),
                layoutManager.findFirstCompletelyVisibleItemPosition() == layoutManager.findLastCompletelyVisibleItemPosition(),
                layoutManager.findLastCompletelyVisibleItemPosition()
            )
        }
    }

    private fun drawInactiveIndicators(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        itemCount: Int
    ) {

        // All dots are filled with activeColor; the highlight is drawn over them in "drawHighlights".
        mPaint.color = activeColor
        mPaint.style = Paint.Style.FILL

        // Width of item indicator including padding
        val itemWidth = mIndicatorItemLength + mIndicatorItemPadding

        var start = indicatorStartX

        for (i in 0 until itemCount) {
            // Draw the indicator dot
            c.drawCircle(
                start,
                indicatorPosY,
                mIndicatorItemLength / 2F,
                mPaint
            )
            // Move start to next position; drawCircle starts drawing from center, same for next
            start += itemWidth
        }
    }

    /**
     * Highlight the current item that is focused or is coming into focus
     */
    private fun drawHighlights(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        isFlag: Boolean = false,
        completeVisiblePosition: Int = RecyclerView.NO_POSITION
    ) {
        // Set the color of the highlight stroke
        mPaint.color = inactiveColor
        // Update the stroke
        mPaint.style = Paint.Style.STROKE
        // The width of the item that is highlighted
        val itemWidth = mIndicatorItemLength
        // How wide is another item indicator including padding
        val itemTotalWidth = mIndicatorItemLength + mIndicatorItemPadding

        when (progress) {
            // At zero progress the ring sits on the dot. Otherwise it moves by progress times one
            // dot pitch, e.g. density 2 gives a pitch of 24px, so progress 0.5 shifts it 12px.
            0F -> c.drawCircle(
                indicatorStartX + itemTotalWidth * highlightPosition,
                indicatorPosY,
                itemWidth / 2F,
                mPaint
            )

            else -> c.drawCircle(
                indicatorStartX + itemTotalWidth * (highlightPosition) + (itemWidth * progress + mIndicatorItemPadding * progress),
                indicatorPosY,
                itemWidth / 2F,
                mPaint
            )
        }
        // isFlag is true only while exactly one item is completely visible, so the callback fires
        // only once scrolling settles on a single item. It passes and remembers the last
        // completely visible position.
        if (isFlag) {

            if (completeVisiblePosition != RecyclerView.NO_POSITION) {
                if (lastposition != completeVisiblePosition) {
                    snapListener.onSnapped(completeVisiblePosition)
                    lastposition = completeVisiblePosition
                }
            }
        }
    }


    interface SnapListener {
        fun onSnapped(position: Int)
    }
}
