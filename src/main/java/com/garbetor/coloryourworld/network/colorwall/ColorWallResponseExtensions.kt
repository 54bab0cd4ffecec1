/*
 * Turns API colors into THDColor values; mapNotNull drops each entry whose rgb string fails to
 * parse and keeps the rest in order.
 */
package com.garbetor.coloryourworld.network.colorwall

import com.garbetor.coloryourworld.shared.data.THDColor

fun mapApiColorToTHDColor(colors: List<Color>): List<THDColor> {
    return colors.mapNotNull {
        with(it.rgb.toColor()) {
            if (this != null)
                THDColor(
                    color = this,
                    name = it.colorName,
                    vendor = it.vendor,
                    number = it.colorNumber
                ) else null
        }
    }
}

// Parses an "r:g:b" string; returns null when it is malformed.
fun String.toColor(): com.garbetor.coloryourworld.shared.data.Color? {
    return try {
        // Pieces past the third are ignored, so "1:2:3:4" gives r=1, g=2, b=3, while "1:2" throws
        // on the index and yields null.
        val colors = split(":")
        com.garbetor.coloryourworld.shared.data.Color(
            r = colors[0].toInt(),
            g = colors[1].toInt(),
            b = colors[2].toInt()
        )
    } catch (e: Exception) {
        null
    }
}
