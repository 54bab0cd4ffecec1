/*
 * Contract for a source that keeps back-button observers and reports whether a back press was
 * consumed.
 */
package com.garbetor.coloryourworld.home.utils.back

interface BackButtonObservable {

    fun registerBackObserver(backButtonObserver: BackButtonObserver)
    fun unregisterBackObserver(backButtonObserver: BackButtonObserver)
    fun consumeBackPress(): Boolean
}
