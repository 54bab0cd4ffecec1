/*
 * Holds a parsed color-grid reply; both the color list and the error field from THDApiResponse may
 * be null.
 */
package com.garbetor.coloryourworld.network.colorwall

import com.squareup.moshi.JsonClass
import com.garbetor.coloryourworld.network.core.ErrorResponse
import com.garbetor.coloryourworld.network.core.THDApiResponse

@JsonClass(generateAdapter = true)
data class ColorGridApiResponse(
    val colors: List<Color>?,
    override val errorResponse: ErrorResponse?
) : THDApiResponse
