/*
 * Groups string constants for color match requests: a config key plus Request parameter names,
 * each paired with a fixed value except colors.
 */
package com.garbetor.coloryourworld.shared.data.network

/**
 * Util class for holding appConfig deserialization constants
 */
object ColorMatchConstants {
    const val configKey = "colormatch"

    object Request {
        const val version = "version"
        const val versionValue = "model1"
        const val count = "numofpaintsperRgb"
        const val countValue = "3"
        const val colors = "rgbs"
        const val channel = "appid"
        const val channelValue = "consumerApp"
    }
}
