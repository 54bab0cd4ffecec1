/*
 * Contract for a bottom bar: tabs report clicks by tab id, and refreshTabs moves the highlight
 * using the colors set here.
 */
package com.garbetor.thdandroidhelper.bottomnav

interface BottomNavView {
    val selectedTabId: Int
    fun addTabs(tabs: List<BottomNavTab>, onClick: ((Int) -> Unit))
    fun setActiveTabTextColor(color: Int)
    fun setInactiveTabTextColor(color: Int)
    fun setActiveTabImageColor(color: Int)
    fun setInactiveTabImageColor(color: Int)
    fun setRippleColor(color: Int)
    fun refreshTabs(newSelection: Int)
}
