package com.garbetor.coloryourworld.network.search

import com.squareup.moshi.JsonClass
import com.garbetor.coloryourworld.network.core.ErrorResponse
import com.garbetor.coloryourworld.network.core.THDApiResponse

/**
 * Search api response object includes colors, facets dimension list for narrowing down
 */
@JsonClass(generateAdapter = true)
data class SearchApiResponse(
    val searchReport: SearchReport?,
    val colors: List<Color>?,
    val dimensions: List<Dimension>?,
    override val errorResponse: ErrorResponse?
) : THDApiResponse
