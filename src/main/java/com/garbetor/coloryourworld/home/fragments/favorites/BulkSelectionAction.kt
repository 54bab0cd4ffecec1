package com.garbetor.coloryourworld.home.fragments.favorites

/**
 * Action subtype carrying a single text value for a bulk selection.
 */
data class BulkSelectionAction(
    val text: String
) : Action()
