/*
 * One matched paint entry holding its list of similar paints.
 */
package com.garbetor.coloryourworld.network.colormatch

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Paint(
    val similarPaints: List<SimilarPaint>
)
