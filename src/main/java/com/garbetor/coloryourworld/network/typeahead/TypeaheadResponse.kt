/*
 * Moshi model of a typeahead response. Key "r" holds the optional result list, and errorResponse
 * carries the optional error needed by THDApiResponse.
 */
package com.garbetor.coloryourworld.network.typeahead

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.garbetor.coloryourworld.network.core.ErrorResponse
import com.garbetor.coloryourworld.network.core.THDApiResponse

@JsonClass(generateAdapter = true)
data class TypeaheadResponse(
    @Json(name = "r") val resultList: List<Result>?,
    override val errorResponse: ErrorResponse?
) : THDApiResponse
