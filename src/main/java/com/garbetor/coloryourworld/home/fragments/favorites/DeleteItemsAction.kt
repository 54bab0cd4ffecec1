package com.garbetor.coloryourworld.home.fragments.favorites

/**
 * Singleton Action with no payload, equal only to itself.
 */
object DeleteItemsAction : Action()
