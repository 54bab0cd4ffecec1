/*
 * Holds two required integer counts, one for boards and one for pins.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfoCounts(
    val countBoards: Int,
    val countPins: Int
)
