package com.garbetor.coloryourworld.home.fragments.favorites

/**
 * Action holding a prior ViewState that may be null when none exists.
 */
data class CreateAction(
    val oldViewState: ViewState?
) :  Action()
