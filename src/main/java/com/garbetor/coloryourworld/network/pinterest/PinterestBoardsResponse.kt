/*
 * Holds the boards read from the "data" key and a bookmark that defaults to an empty string when
 * the key is absent.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinterestBoardsResponse(
  @Json(name = "data") val boards: List<Board>,
  val bookmark: String? = ""
)
