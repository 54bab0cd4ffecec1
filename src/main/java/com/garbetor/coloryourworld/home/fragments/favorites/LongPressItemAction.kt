/*
 * Action that names an item only by its adapter position, an int index.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

data class LongPressItemAction(val adapterPosition: Int) : Action()
