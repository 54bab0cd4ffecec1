/*
 * Converts a similar paint into a THDColor by parsing its colon-separated rgb text; unparseable
 * rgb gives null instead.
 */
package com.garbetor.coloryourworld.network.colormatch

import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor

internal fun SimilarPaint.toTHDColor(): THDColor? {
    val color = rgb.toColor()
    return if (color != null) {
        THDColor(
            color = color,
            name = colorName,
            vendor = colorBrand,
            number = colorNumber
        )
    } else {
        null
    }
}

// Parses an "r:g:b" string; returns null when it is malformed.
internal fun String.toColor(): Color? {
    return try {
        val rgb = split(":")
        // "12:34:56" gives 12, 34 and 56; too few parts or a non-number throws and is caught,
        // while extra parts are ignored.
        Color(r = rgb[0].toInt(), g = rgb[1].toInt(), b = rgb[2].toInt())
    } catch (ignore: Exception) {
        null
    }
}
