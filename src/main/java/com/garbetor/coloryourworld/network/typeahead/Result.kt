/*
 * Moshi model for one typeahead result, reading JSON key "t" into term.
 */
package com.garbetor.coloryourworld.network.typeahead

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    @Json(name = "t") val term: String
)
