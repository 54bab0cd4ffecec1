/*
 * Callback for tab selection that receives the picked tab and a wasSelected flag.
 */
package com.garbetor.thdandroidhelper.bottomnav

interface BottomTabCallback {
    fun onTabSelected(
        bottomNavTab: BottomNavTab,
        wasSelected: Boolean
    )
}
