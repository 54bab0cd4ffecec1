package com.garbetor.coloryourworld.home.fragments.colors.utils

/**
 * CarrouselLayoutManager calls these with positions clamped to between 2 and itemCount - 5.
 */
interface ElementCenteredListener {

    fun onCenteredElement(element : Int)//Listener that sends the position of the centered item of a recyclerview.
    fun onSelectedCenteredElement(element : Int)//Listener that sends the position of the selected centered item of a recyclerview.
    fun actionHideSelector()//Listener that calls the selector to hide.
}
