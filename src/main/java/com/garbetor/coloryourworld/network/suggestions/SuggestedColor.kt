/*
 * One suggested color; rgb holds a colon-separated string that toColor parses.
 */
package com.garbetor.coloryourworld.network.suggestions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestedColor(
    val rgb: String,
    val colorNumber: String,
    val colorBrand: String,
    val colorName: String
)
