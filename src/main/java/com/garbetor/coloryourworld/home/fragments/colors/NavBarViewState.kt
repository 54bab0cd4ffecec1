/*
 * Pairs the nav bar entries with the index of the selected one.
 */
package com.garbetor.coloryourworld.home.fragments.colors

data class NavBarViewState(
    val navBarItems: List<NavBarItemViewState>,
    val selectedIndex: Int
)
