package com.garbetor.coloryourworld.network.appconfig

/**
 * One web-service entry; the mapper uses name and version together as its lookup key.
 */
internal data class Service(
    val name: String,
    val url: String,
    val version: Int
)
