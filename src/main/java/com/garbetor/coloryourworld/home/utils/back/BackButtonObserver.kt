/*
 * Observer contract with one back-press callback returning a Boolean, registered through
 * BackButtonObservable.
 */
package com.garbetor.coloryourworld.home.utils.back

interface BackButtonObserver {

    fun onBackPressed(): Boolean
}
