/*
 * Result that carries a complete ViewState rather than individual fields.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

data class FinishResult(val viewState: ViewState) : Result()
