/*
 * Moshi-serializable error payload whose id and description are both required strings.
 */
package com.garbetor.coloryourworld.network.core

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    val id: String,
    val description: String
)
