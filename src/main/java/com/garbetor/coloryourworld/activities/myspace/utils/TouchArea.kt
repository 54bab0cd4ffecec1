/*
 * A Point that also carries the bitmap size and bounds, used to clip a square tool area around
 * itself. getOptimumRect clamps the square to the bitmap and reuses a single Rect; for example,
 * x=5, y=50, progress 10 and width 100 give left 0, right 15, top 40 and bottom 60.
 */
package com.garbetor.coloryourworld.activities.myspace.utils

import android.graphics.Point
import android.graphics.Rect

class TouchArea(var bitmapWidth: Int = 0, var bitmapHeight: Int = 0) : Point() {
    private val toolRect = Rect()
    private var currentProgress: Int = 1
    var bitmapBoundaries = Rect(0, 0, 0, 0)

    fun getOptimumRect(progress: Int): Rect {
        currentProgress = progress
        this.toolRect.left = if (this.x - progress < 0) 0 else this.x - progress
        this.toolRect.right = if (this.x + progress <= bitmapWidth) this.x + progress else bitmapWidth
        this.toolRect.top = if (this.y - progress >= 0) this.y - progress else 0
        this.toolRect.bottom = if (this.y + progress <= bitmapHeight) this.y + progress else bitmapHeight
        return toolRect
    }


    /**
     * Empty default bounds make this false until setBitmapDimensions sets them; right and bottom
     * edges are excluded.
     */
    fun isWithinbitmapBoundary() = bitmapBoundaries.contains(this.x, this.y)
}
