/*
 * Board search payload: the required "data" array is exposed as boards.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinterestSearchResponse(
    @Json(name = "data") val boards: List<Board>
)
