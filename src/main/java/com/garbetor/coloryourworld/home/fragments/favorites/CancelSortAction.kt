package com.garbetor.coloryourworld.home.fragments.favorites

/**
 * Singleton Action with no fields, so every use shares one instance.
 */
object CancelSortAction : Action()
