/*
 * Groups string constants for suggestions requests: a config key plus Request parameter names;
 * version and channel, named "appid", carry fixed values.
 */
package com.garbetor.coloryourworld.shared.data.network

/**
 * Util class for holding appConfig deserialization constants
 */
object SuggestionsConstants {
    const val configKey = "suggestions"

    object Request {
        const val version = "version"
        const val versionValue = "model1"
        const val colorNumber = "colornumber"
        const val brand = "brand"
        const val channel = "appid"
        const val channelValue = "consumerApp"
    }
}
