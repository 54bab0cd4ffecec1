/*
 * Moshi model carrying the optional canonical URL for top sellers.
 */
package com.garbetor.coloryourworld.network.suggestions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopSellers(
    val canonicalURL: String?
)
