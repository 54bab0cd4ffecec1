package com.garbetor.coloryourworld.network.suggestions

/**
 * canonicalURL is nullable, so callers must handle a missing link.
 */
data class Sample(
    val canonicalURL: String?
)
