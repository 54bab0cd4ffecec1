/*
 * Holds the list of items for the navigation menu.
 */
package com.garbetor.coloryourworld.base.base.bottomside

import com.garbetor.coloryourworld.base.views.navigation.NavMenuItem

data class MainNavigationData(val navMenuItems: List<NavMenuItem>)
