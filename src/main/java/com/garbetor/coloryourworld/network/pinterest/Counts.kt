/*
 * Holds three integer totals: collaborators, followers and pins.
 */
package com.garbetor.coloryourworld.network.pinterest

data class Counts(
  val collaborators: Int,
  val followers: Int,
  val pins: Int
)
