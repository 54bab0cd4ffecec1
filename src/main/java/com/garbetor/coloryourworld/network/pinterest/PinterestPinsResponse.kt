/*
 * One page of pins: the JSON key "data" fills pins, and bookmark defaults to an empty string when
 * absent.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinterestPinsResponse(
    @Json(name = "data")
    val pins: List<PinterestPin>,
    val bookmark: String? = ""
)
