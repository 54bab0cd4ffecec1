package com.garbetor.coloryourworld.home.fragments.favorites

/**
 * Result wrapping one ViewState, non-null unlike the one CreateAction carries.
 */
data class CreateResult(
    val viewState: ViewState
) : Result()
