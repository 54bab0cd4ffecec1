/*
 * Only id lacks a default; name, counts and thumbnail URL fall back to empty or zero.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Board(
    val id: String,
    val name: String = "",
    val pin_count: Int = 0,
    val collaborator_count: Int = 0,
    val follower_count: Int = 0,
    val image_thumbnail_url: String = ""
)
