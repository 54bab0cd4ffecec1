/*
 * A suggested paint; rgb holds colon-separated components and lower rank sorts first.
 */
package com.garbetor.coloryourworld.network.colormatch

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimilarPaint(
    val colorNumber: String,
    val colorName: String,
    val colorBrand: String,
    val rgb: String,
    val rank: Int
)
