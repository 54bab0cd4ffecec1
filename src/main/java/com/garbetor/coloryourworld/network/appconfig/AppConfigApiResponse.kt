/*
 * Immutable config payload; when parsed, only unsupportedVersionCodes and videoUrls may be absent
 * or null.
 */
package com.garbetor.coloryourworld.network.appconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppConfigApiResponse (
    val configVersion: Int,
    val apiKey: String,
    val services: List<Service>,
    val homeCards: List<String>,
    val unsupportedVersionCodes: List<String>?,
    val videoUrls: List<String>?
)
