/*
 * Holds the family card states and the position of the selected card.
 */
package com.garbetor.coloryourworld.home.fragments.colors

data class ColorFamiliesViewState(
    var colorFamilyViewStates: List<ColorFamilyViewState>,
    val selectedPosition: Int
)
