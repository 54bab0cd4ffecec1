package com.garbetor.coloryourworld.network.suggestions

/**
 * Only the canonical URL is read from top sellers, and it may be absent.
 */
data class TopSellers(
    val canonicalURL: String?
)
