package com.garbetor.coloryourworld.home.fragments.colors.utils

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.fragments.colors.ColorWallPresenter
import com.garbetor.coloryourworld.home.fragments.colors.NavBarAdapter
import kotlin.math.abs
// RecyclerView.LayoutManager.Properties would hide the wall's Properties inside this class.
import com.garbetor.coloryourworld.home.fragments.colors.utils.Properties as ColorWallProperties

/**
 * Scales items by their distance from the center and reports the hue nearest the center to the
 * listener while the list scrolls.
 */
class CarrouselLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean,
    val adapter : NavBarAdapter,
    private val elementCenteredListener : ElementCenteredListener
) : LinearLayoutManager(context, orientation, reverseLayout) {

    private lateinit var viewCentered: View
    private val centerSmoothScroller = CenterSmoothScroller(context)

    companion object {
        // Shared by every instance: true while dragging or settling, false once the list is idle.
        var areHuesScrolling : Boolean = false
    }

    /**
     * Horizontal scrolling is blocked while hues are being fetched.
     */
    override fun canScrollHorizontally(): Boolean {
        return !ColorWallPresenter.isFetchingHues
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Scroll first so the child bounds read below reflect the new offset.
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        val screenCenter = width / 2
        var index = -1
        val childCount = childCount
        var i = 0
        // Runs i from 0 to childCount inclusive; getChildAt(childCount) returns null, which ends
        // the loop.
        while (i >= 0) {
            val child = getChildAt(i)
            if (child == null || child.left > width || child.right < 0) {
                // If item is missing or not in visible bounds, do nothing
                if (i == childCount) break else i++
                continue
            }

            // Apply scale depending on distance from the center.
            index++
            val childCenter = (child.left + child.right) / 2
            val distanceFromCenter = abs(childCenter - screenCenter)
            // Width 1000 gives screenCenter 500 and divisor 250, so distance 250 scales to 0.75
            // and distance 500 to 0.5.
            var scale = 1 - 0.25f / (screenCenter / 2) * distanceFromCenter
            child.scaleY = scale
            // index counts only children inside the visible bounds, so this is the third visible
            // one.
            if (index == 2) {// 2 is used because always are 2 invisible items on the left but, if there are more invisible items on the layout, the center value could change.
                val view = (child.findViewById<ConstraintLayout>(R.id.hue_selected_background))
                // Within 30 px of the center counts as centered.
                if(abs(childCenter-screenCenter) < 30){// If a hue is in the margin of the center, the selector will be moved to that hue.
                    ColorWallProperties.centeredPosition = getPosition(view)
                    // With 20 items, positions above 16 are clamped to 15 and positions below 2 to
                    // 2.
                    if(ColorWallProperties.centeredPosition > (adapter.getItemCount() - 4)){
                        // To avoid errors at the end of the list, the limit has been configured to the last value with 5 items visible
                        ColorWallProperties.centeredPosition = adapter.getItemCount() - 5
                    }
                    else if(ColorWallProperties.centeredPosition < 2){
                        // the first 2 items will never be scrolled to avoid errors at the beginning of the list, take in mind that the selector will move to the first position when this happens.
                        ColorWallProperties.centeredPosition = 2
                    }
                    // send the centered position to be the new selection.
                    elementCenteredListener.onCenteredElement(ColorWallProperties.centeredPosition)
                    // Once set, scroll state changes start reaching the listener.
                    viewCentered = view
                }
            }
            if (i == childCount) break else i++
        }
        return scrolled
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // State changes are ignored until some hue has been centered at least once.
        if (::viewCentered.isInitialized) {
            if (state == RecyclerView.SCROLL_STATE_IDLE) {// When the user stops scrolling the hue selected will be recovered and shown and the selector will be released.
                areHuesScrolling = false
                elementCenteredListener.onSelectedCenteredElement(ColorWallProperties.centeredPosition)
            } else if (state == RecyclerView.SCROLL_STATE_DRAGGING) {// When the user starts scrolling the selector will be released.
                areHuesScrolling = true
                elementCenteredListener.actionHideSelector()
            } else if (state == RecyclerView.SCROLL_STATE_SETTLING) {// While the list settles the selector stays hidden.
                areHuesScrolling = true
                elementCenteredListener.actionHideSelector()
            }
        }
    }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView, state: RecyclerView.State,
        position: Int
    ) {
        //When the user scrolls, this will be adjusted to have 2 invisible items on the left
        centerSmoothScroller.targetPosition = position + 2
        // The shared scroller is reused, so each call replaces the previous target.
        startSmoothScroll(centerSmoothScroller)
    }

    /**
     * Predictive item animations are turned off for this layout.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        /**
         * Returns the offset that centers the view in the box: box 0..1000 and view 700..800 give
         * 500 - 750 = -250.
         */
        public override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Find center of Box in list
            val boxCenter = boxStart + (boxEnd - boxStart) / 2
            // Find center of target View; viewStart is where View starts
            val viewCenter = viewStart + (viewEnd - viewStart) / 2
            // Find distance to move View so that its center lines up with RV's center
            return boxCenter - viewCenter
        }
    }
}
