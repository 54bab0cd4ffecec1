/*
 * Parsed color detail reply: a required number and name, optional similar and coordinating color
 * lists, top sellers, a sample, and the error field that THDApiResponse requires.
 */
package com.garbetor.coloryourworld.network.suggestions

import com.squareup.moshi.JsonClass
import com.garbetor.coloryourworld.network.core.ErrorResponse
import com.garbetor.coloryourworld.network.core.THDApiResponse

@JsonClass(generateAdapter = true)
data class ColorDetailApiResponse(
    val colorNumber: String,
    val colorName: String,
    val similarColors: List<SuggestedColor>?,
    val coordinatingColors: List<SuggestedColor>?,
    val topSellers: TopSellers?,
    val sample: Sample?,
    override val errorResponse: ErrorResponse?
) : THDApiResponse
