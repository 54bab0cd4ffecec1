/*
 * Action carrying a single boolean, twoSelected, for the grid toggle.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

data class GridToggleAction(val twoSelected: Boolean) : Action()
