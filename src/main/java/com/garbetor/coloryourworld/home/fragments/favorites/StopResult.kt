/*
 * A Result that only carries whether undo-delete is visible, false unless set.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

data class StopResult(val undoDeleteVisible: Boolean = false) : Result()
