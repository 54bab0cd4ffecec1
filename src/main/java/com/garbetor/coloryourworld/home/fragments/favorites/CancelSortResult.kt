package com.garbetor.coloryourworld.home.fragments.favorites

/**
 * Result whose sortVisible defaults to false when built without arguments.
 */
data class CancelSortResult(
    val sortVisible: Boolean = false
) : Result()
