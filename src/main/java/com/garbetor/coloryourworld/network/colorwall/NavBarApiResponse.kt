/*
 * Nav-bar reply holding nullable lists of nav-bar entries and colors, plus the nullable error
 * field from THDApiResponse.
 */
package com.garbetor.coloryourworld.network.colorwall

import com.squareup.moshi.JsonClass
import com.garbetor.coloryourworld.network.core.ErrorResponse
import com.garbetor.coloryourworld.network.core.THDApiResponse

@JsonClass(generateAdapter = true)
data class NavBarApiResponse(
    val navBars: List<NavBar>?,
    val colors: List<Color>?,
    override val errorResponse: ErrorResponse?
) : THDApiResponse
