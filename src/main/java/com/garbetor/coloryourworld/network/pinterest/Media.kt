/*
 * Carries a single media type string, which may be null.
 */
package com.garbetor.coloryourworld.network.pinterest

data class Media(
  val type: String?
)
