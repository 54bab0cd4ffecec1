package com.garbetor.coloryourworld.home.fragments.favorites

/**
 * Identifies the item by its adapter position, not by the color itself.
 */
data class SelectItemAction(
    /**
     * Adapter position of selected item
     */
    val adapterPosition: Int
) : Action()
