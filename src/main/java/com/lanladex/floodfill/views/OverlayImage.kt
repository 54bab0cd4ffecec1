/*
 * Shows a bitmap at the view's top-left corner and lets the user paint onto it by dragging a
 * finger. loadOriginalBitmap has to run first, because onDraw draws originalBitmap and
 * colorWithBrush dereferences both originalBitmap and viewBounds with !!. Each move event writes
 * red pixels straight into the bitmap, using view coordinates as pixel coordinates, and invalidate
 * makes onDraw show them. The same gesture also records a smoothed stroke in path and one circle
 * per accepted step in circlePath, with mX and mY holding the last accepted point between events.
 */
package com.lanladex.floodfill.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

private val TAG = "OverlayImage"

class OverlayImage(context : Context, attrs : AttributeSet) : View(context, attrs) {
    var originalBitmap : Bitmap? = null
    private var bitmapPaint : Paint = Paint()
    private var pathPaint : Paint = Paint()
    private var path : Path = Path()

    var circlePath : Path = Path()
    var circlePaint : Paint = Paint()

    var bitmapBounds : Rect? = null
    var viewBounds : Rect? = null

    var mX : Float = 0.toFloat()
    var mY : Float = 0.toFloat()

    /**
     * Minimum movement in pixels, along either axis, before a move event extends the stroke.
     */
    val TOLEARANCE : Int

    init{
        pathPaint.isAntiAlias = true
        pathPaint.isDither = true
        pathPaint.color = Color.GREEN
        pathPaint.style = Paint.Style.STROKE
        pathPaint.strokeJoin = Paint.Join.ROUND
        pathPaint.strokeCap = Paint.Cap.ROUND
        pathPaint.strokeWidth = 12f

        circlePaint.isAntiAlias = true
        circlePaint.color = Color.BLUE
        circlePaint.style = Paint.Style.STROKE
        circlePaint.strokeJoin = Paint.Join.MITER
        circlePaint.strokeWidth = 4f

        TOLEARANCE = 4
    }

    fun loadOriginalBitmap(bitmap : Bitmap, bitmapBounds : Rect, viewBounds : Rect){
        // Resets the view to fully opaque whenever a new bitmap is loaded.
        alpha = 1f
        originalBitmap = bitmap
        this.viewBounds = viewBounds
        this.bitmapBounds = bitmapBounds
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawBitmap(originalBitmap, 0f, 0f, bitmapPaint)

        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(event.x, event.y)
                mX = event.x
                mY = event.y
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                // Pixels are painted on every move event, before the tolerance check, so small
                // jitters still color the bitmap.
                colorWithBrush(x = event.x.toInt(), y = event.y.toInt())

                val dx = Math.abs(event.x - mX)
                val dy = Math.abs(event.y - mY)

                // From (100,100), a move to (103,102) leaves the stroke unchanged, while a move to
                // (104,100) is accepted because dx is 4.
                if(dx >= TOLEARANCE || dy >= TOLEARANCE){
                    // The last accepted point is the control point and the midpoint to the new
                    // point is the end, which smooths the curve; from (100,100) to (110,104) the
                    // segment ends at (105,102).
                    path.quadTo(mX, mY, (event.x + mX)/2, (event.y + mY)/2)
                    mX = event.x
                    mY = event.y

                    // Each accepted step adds a radius-30 circle around the new point, and earlier
                    // circles stay in circlePath.
                    circlePath.addCircle(mX, mY, 30f, Path.Direction.CW)
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                // Ends the stroke at the last accepted point rather than the lift point, so a
                // final movement under the tolerance is left out.
                path.lineTo(mX, mY)
                invalidate()
            }
        }

        // Returning true for every action keeps this view receiving the rest of the gesture after
        // ACTION_DOWN.
        return true
    }

    // Paints the point and its eight neighbours at distance `size`, skipping those outside viewBounds
    private fun colorWithBrush(size : Int = 1, color : Int = Color.RED, x : Int, y : Int) {
        var nonEmptyPoints = mutableListOf<Point>()
        var potentialPoints = mutableListOf<Point>(
            Point(x, y),
            Point(x - size, y - size),
            Point(x - size, y),
            Point(x - size, y + size),
            Point(x, y - size),
            Point(x, y + size),
            Point(x + size, y - size),
            Point(x + size, y),
            Point(x + size, y + size)
        )

        for(potentialPoint in potentialPoints){
            // Both viewBounds edges are inclusive; points outside the bitmap's pixels are dropped.
            if(potentialPoint.x >= viewBounds!!.left
                && potentialPoint.x <= viewBounds!!.right
                && potentialPoint.y >= viewBounds!!.top
                && potentialPoint.y <= viewBounds!!.bottom
                && potentialPoint.x in 0 until originalBitmap!!.width
                && potentialPoint.y in 0 until originalBitmap!!.height
            ){
                nonEmptyPoints.add(potentialPoint)
            }
        }

        nonEmptyPoints = nonEmptyPoints.toMutableList()

        for(nonEmptyPoint in nonEmptyPoints) {
            // setPixel needs a mutable bitmap; with size 1 at most nine pixels change, and a touch
            // at (0,0) colors only four, since negative coordinates fail the range check.
            originalBitmap!!.setPixel(nonEmptyPoint.x, nonEmptyPoint.y, color)
        }

    }

    /**
     * Formats a Rect as (left, top, right, bottom), for example (0, 0, 1080, 1920).
     */
    fun str(rect: Rect): String {
        return "(${rect.left}, ${rect.top}, ${rect.right}, ${rect.bottom})"
    }

}
