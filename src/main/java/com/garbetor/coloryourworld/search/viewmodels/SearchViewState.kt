/*
 * Internal constants: a saved-state key string and two numeric grid-type ids.
 */
package com.garbetor.coloryourworld.search.viewmodels

internal const val KEY_SEARCH_STATE = "KEY_SEARCH_STATE"

internal const val GRID_TYPE_SMALL_ID = 1
internal const val GRID_TYPE_MEDIUM_ID = 2
