/*
 * Holds state that is shared across the app in a companion object, read and written through the
 * class name.
 */
package com.garbetor.coloryourworld.home.fragments.colors.utils

import com.garbetor.coloryourworld.home.fragments.colors.NavBarItemViewState
import com.garbetor.coloryourworld.shared.data.colors.Brand

class Properties {

    companion object{
        val items: MutableList<NavBarItemViewState> = mutableListOf()
        var colorsLoaded: Boolean = false
        /**
         * Written by CarrouselLayoutManager as it scrolls, which pulls values below 2 up to 2.
         */
        var centeredPosition : Int = 0
        var hueSelectionIndex = 0
        var brand : Brand = Brand.All
    }
}
