package com.garbetor.coloryourworld.home.fragments.favorites

/**
 * Singleton action with no data; one shared instance serves every dispatch.
 */
object DismissEditAction : Action()
