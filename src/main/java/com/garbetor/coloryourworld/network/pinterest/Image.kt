/*
 * Describes one image by its URL, width and height.
 */
package com.garbetor.coloryourworld.network.pinterest

data class Image(
  val height: Int,
  val url: String,
  val width: Int
)
