package com.garbetor.coloryourworld.network.search

import com.squareup.moshi.JsonClass

/**
 * Facet dimension class object for search response
 */
@JsonClass(generateAdapter = true)
data class Dimension(
    val label: String?,
    val refinements: List<Refinement>?
)
