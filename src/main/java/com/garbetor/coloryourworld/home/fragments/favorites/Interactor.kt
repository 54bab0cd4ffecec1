/*
 * The single entry point through which implementers receive every Action subtype.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

interface Interactor {
    fun userAction(action: Action)
}
