/*
 * Result that carries the one THDColor it was built with.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.shared.data.THDColor

data class LaunchDetailsResult(val thdColor: THDColor) : Result()
