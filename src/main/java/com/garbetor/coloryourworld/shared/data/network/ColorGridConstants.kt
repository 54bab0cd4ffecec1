/*
 * Groups string constants for color grid requests: a config key plus, under Request, parameter
 * names and one fixed channel value.
 */
package com.garbetor.coloryourworld.shared.data.network

/**
 * Util class for holding appConfig deserialization constants
 */
object ColorGridConstants {
    const val configKey = "colorgrid"

    object Request {
        const val channel = "channel"
        const val channelValue = "mobile"
        const val vendor = "vendor"
        const val navbarIndex = "navbarindex"
        const val columns = "columns"
        const val colorFamily = "colorfamily"
    }
}
