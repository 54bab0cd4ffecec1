/*
 * Holds the list of tabs for the bottom navigation.
 */
package com.garbetor.coloryourworld.base.base.bottomside

import com.garbetor.thdandroidhelper.bottomnav.BottomNavTab

data class BottomNavigationData(val bottomTabs: List<BottomNavTab>)
