package com.garbetor.coloryourworld.search.viewmodels

/**
 * Requests showing or hiding the filter.
 */
data class FilterVisibilityAction(val show: Boolean)
