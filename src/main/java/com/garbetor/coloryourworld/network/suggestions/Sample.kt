/*
 * The sample part of a color detail reply; its canonical URL may be absent.
 */
package com.garbetor.coloryourworld.network.suggestions

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sample(
    val canonicalURL: String?
)
