/*
 * Groups four image variants, and any of them may be null.
 */
package com.garbetor.coloryourworld.network.pinterest

data class Images(
  val large: Image?,
  val medium: Image?,
  val small: Image?,
  val original: Image?
)
