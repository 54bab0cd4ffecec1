/*
 * One pin as decoded from Pinterest JSON; only id is required, missing strings become empty and
 * board null.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinterestPin(
    val id: String,
    val dominant_color: String = "",
    val created_at: String = "",
    val image_large_url: String = "",
    val image_medium_url: String = "",
    val board: Board? = null
)
