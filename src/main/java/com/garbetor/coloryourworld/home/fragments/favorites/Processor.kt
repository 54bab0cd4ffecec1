package com.garbetor.coloryourworld.home.fragments.favorites

/**
 * Interface for making result from action
 */
interface Processor<in A : Action, out R : Result, out S : ViewState> {
    /**
     * Suspends, so it must be called from a coroutine. It returns one result for each action.
     */
    suspend fun processAction(action: A): R
}
