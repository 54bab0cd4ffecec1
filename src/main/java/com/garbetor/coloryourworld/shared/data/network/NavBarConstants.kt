/*
 * Groups string constants for navbar requests; Request repeats ColorGridConstants.Request exactly,
 * so editing one leaves the other unchanged.
 */
package com.garbetor.coloryourworld.shared.data.network

/**
 * Util class for holding appConfig deserialization constants
 */
object NavBarConstants {
    const val configKey = "navbar"

    object Request {
        const val channel = "channel"
        const val channelValue = "mobile"
        const val vendor = "vendor"
        const val navbarIndex = "navbarindex"
        const val columns = "columns"
        const val colorFamily = "colorfamily"
    }
}
