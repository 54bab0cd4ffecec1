package com.garbetor.coloryourworld.home.fragments.favorites

/**
 * Singleton Action with no payload, so equality reduces to identity.
 */
object CancelUndoDeleteAction : Action()
