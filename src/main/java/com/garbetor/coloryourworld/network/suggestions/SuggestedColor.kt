package com.garbetor.coloryourworld.network.suggestions

/**
 * rgb is expected as "r:g:b" integers, for example "12:34:56". See toColor.
 */
data class SuggestedColor(
    val rgb: String,
    val colorNumber: String,
    val colorBrand: String,
    val colorName: String
)
