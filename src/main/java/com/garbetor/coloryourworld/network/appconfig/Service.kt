/*
 * One configured web service entry, decoded by Moshi's generated adapter.
 */
package com.garbetor.coloryourworld.network.appconfig

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Service(
    val name: String,
    val url: String,
    val version: Int
)
