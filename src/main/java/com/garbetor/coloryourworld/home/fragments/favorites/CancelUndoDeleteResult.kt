package com.garbetor.coloryourworld.home.fragments.favorites

/**
 * Result whose undoDeleteVisible defaults to false when constructed without arguments.
 */
data class CancelUndoDeleteResult(
    val undoDeleteVisible: Boolean = false
) : Result()
