/*
 * Decoded color-match reply: an optional list of paints, plus the error payload the THDApiResponse
 * contract requires.
 */
package com.garbetor.coloryourworld.network.colormatch

import com.squareup.moshi.JsonClass
import com.garbetor.coloryourworld.network.core.ErrorResponse
import com.garbetor.coloryourworld.network.core.THDApiResponse

@JsonClass(generateAdapter = true)
data class ColorMatchApiResponse(
    val paints: List<Paint>?,
    override val errorResponse: ErrorResponse?
) : THDApiResponse
