/*
 * A linear layout manager whose horizontal scrolling is turned off while
 * ColorWallPresenter.isFetchingHues is true.
 */
package com.garbetor.coloryourworld.home.fragments.colors.utils

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.garbetor.coloryourworld.home.fragments.colors.ColorWallPresenter

class ColorFamiliesLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean)
    : LinearLayoutManager(context, orientation, reverseLayout) {

    /**
     * The flag is read on every call, so scrolling comes back once it clears.
     */
    override fun canScrollHorizontally(): Boolean {
        return !ColorWallPresenter.isFetchingHues
    }
}
