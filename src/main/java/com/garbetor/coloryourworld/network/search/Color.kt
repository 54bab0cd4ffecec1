package com.garbetor.coloryourworld.network.search

import com.squareup.moshi.JsonClass

/**
 * Color class model for search response
 */
@JsonClass(generateAdapter = true)
data class Color(
    val colorNumber: String?,
    val vendor: String?,
    val colorName: String?,
    val rgb: String?
)
