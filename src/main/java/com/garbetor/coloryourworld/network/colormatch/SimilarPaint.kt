package com.garbetor.coloryourworld.network.colormatch

/**
 * rgb holds "r:g:b"; a lower rank sorts first in the matched colors.
 */
internal data class SimilarPaint(
    val colorNumber: String,
    val colorName: String,
    val colorBrand: String,
    val rgb: String,
    val rank: Int
)
