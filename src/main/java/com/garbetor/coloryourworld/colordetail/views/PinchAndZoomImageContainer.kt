/*
 * Scales its first child between 1x and MAX_ZOOM from pinch gestures by setting the child's pivot
 * and scale. It pans a zoomed child through its translation, within bounds taken from this
 * container's size. While the child is zoomed or the touch is multi-touch, this container takes
 * the touches from the child and asks its parent not to intercept them. smoothZoomTo animates the
 * same change.
 */
package com.garbetor.coloryourworld.colordetail.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout

/**
 * Holds one image and zooms it with two fingers (1x to [MAX_ZOOM]) about the pinch focus; a zoomed
 * image is dragged with one finger and keeps the touch from the scrolling gallery around it.
 */
class PinchAndZoomImageContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    var zoom = 1F
        private set
    private var lastX = 0F
    private var lastY = 0F

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(zoom * detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    /**
     * Null without a child, which makes every zoom and pan call do nothing.
     */
    private val image: View? get() = if (childCount > 0) getChildAt(0) else null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = ev.pointerCount > 1 || zoom > 1F

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Stops an enclosing scrolling view from taking the gesture in the middle of a pinch or
        // pan.
        if (zoom > 1F || event.pointerCount > 1) parent?.requestDisallowInterceptTouchEvent(true)
        if (event.actionMasked == MotionEvent.ACTION_MOVE && event.pointerCount == 1 && !scaleDetector.isInProgress) {
            pan(event.x - lastX, event.y - lastY)
        }
        // Updated on every event, so the next move pans by the change since the last event.
        lastX = event.x
        lastY = event.y
        return true
    }

    private fun zoomTo(newZoom: Float, focusX: Float, focusY: Float) {
        val view = image ?: return
        // Clamped: zoom 3 with scale factor 1.5 gives 4.5, which is stored as 4.
        zoom = newZoom.coerceIn(1F, MAX_ZOOM)
        view.pivotX = focusX
        view.pivotY = focusY
        view.scaleX = zoom
        view.scaleY = zoom
        if (zoom == 1F) {
            view.translationX = 0F
            view.translationY = 0F
        }
    }

    private fun pan(dx: Float, dy: Float) {
        val view = image ?: return
        // The pan limit is half the size the zoom adds: width 400 at 2x allows translation from
        // -200 to 200.
        val maxX = width * (zoom - 1F) / 2F
        val maxY = height * (zoom - 1F) / 2F
        view.translationX = (view.translationX + dx).coerceIn(-maxX, maxX)
        view.translationY = (view.translationY + dy).coerceIn(-maxY, maxY)
    }

    /**
     * Animates the image to [newZoom] about (focusX, focusY); at 1x it also returns to its place.
     */
    fun smoothZoomTo(newZoom: Float, focusX: Float, focusY: Float) {
        val view = image ?: return
        zoom = newZoom.coerceIn(1F, MAX_ZOOM)
        view.pivotX = focusX
        view.pivotY = focusY
        view.animate().scaleX(zoom).scaleY(zoom).apply {
            if (zoom == 1F) translationX(0F).translationY(0F)
        }.start()
    }

    companion object {
        const val MAX_ZOOM = 4F
    }
}
