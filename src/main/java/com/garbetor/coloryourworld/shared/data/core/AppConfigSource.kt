/*
 * Wraps a single isLocal flag that describes a configuration source.
 */
package com.garbetor.coloryourworld.shared.data.core

data class AppConfigSource(
    val isLocal: Boolean
)
