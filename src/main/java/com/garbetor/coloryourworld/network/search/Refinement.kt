package com.garbetor.coloryourworld.network.search

import com.squareup.moshi.JsonClass

/**
 * Labels for facets
 */
@JsonClass(generateAdapter = true)
data class Refinement(
    val label: String?,
    val refinementKey: String?,
    val selected: Boolean? = false
)
