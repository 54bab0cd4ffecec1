/*
 * A result that changes nothing: the renderer leaves every view as it is.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

object NoChangeResult : Result()
