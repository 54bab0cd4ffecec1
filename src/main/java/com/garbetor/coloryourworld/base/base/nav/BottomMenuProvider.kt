package com.garbetor.coloryourworld.base.base.nav

import com.garbetor.coloryourworld.base.base.bottomside.BottomNavigationData

/**
 * The bottom tabs and their selection.
 */
interface BottomMenuProvider {
    val currentMenuData: BottomNavigationData

    fun updateSelection(newNavId: Int)
}
