/*
 * One color entry from JSON; all four string fields are non-null.
 */
package com.garbetor.coloryourworld.network.colorwall

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Color(
    val colorNumber: String,
    val vendor: String,
    val colorName: String,
    val rgb: String
)
