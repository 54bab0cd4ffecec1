/*
 * Name, image URL and board and pin counts; absent ones default to empty or zero.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BasicInfo(
    val full_name: String? = "",
    val image_large_url: String? = "",
    val board_count: Int = 0,
    val pin_count: Int = 0
)
