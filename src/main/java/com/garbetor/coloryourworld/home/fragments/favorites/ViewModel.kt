/*
 * Generic contract that exposes the latest state of type S and a cleanup hook.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

interface ViewModel<S : ViewState> {
    fun latestViewState(): S

    fun cleanup()
}
