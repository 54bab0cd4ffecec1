/*
 * Holds one grid render state: a loading flag, optional chips and an optional error.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import com.garbetor.coloryourworld.shared.data.THDColor

data class ColorGridViewState(val loading: Boolean, val colorChips: List<THDColor>? = null, val error: Error? = null)
