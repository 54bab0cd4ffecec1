/*
 * Turns suggested colors into ColorDetail values: toColor parses the rgb string, and the helpers
 * derive the background int and a black or white text color from it.
 */
package com.garbetor.coloryourworld.network.suggestions

import android.graphics.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.details.ColorDetail

fun fgColor(thdColor: THDColor): Int {
    return fgColor(thdColor.color);
}

fun bgColor(thdColor: THDColor): Int {
    return Color.rgb(thdColor.color.r, thdColor.color.g, thdColor.color.b);
}

// Black text on bright backgrounds, white text on dark ones, by perceived brightness
fun getForegroundColorForBackground(colorInt: Int): Int {
    // Weighted sum of the channels, from 0 to 255. For example, yellow 255,255,0 gives
    // 76.2+149.7=225.9, which is above 186, so the text is black, while pure red gives 76.2, so
    // the text is white.
    val red: Double = Color.red(colorInt) * 0.299
    val green: Double = Color.green(colorInt) * 0.587
    val blue: Double = Color.blue(colorInt) * 0.114
    return if (red + green + blue > 186) Color.BLACK else Color.WHITE
}

fun fgColor(color: com.garbetor.coloryourworld.shared.data.Color): Int {
    return getForegroundColorForBackground(
        Color.rgb(
            color.r,
            color.g,
            color.b
        )
    )
}

fun String.toColor(): com.garbetor.coloryourworld.shared.data.Color? {
    return try {
        // Expects "r:g:b", for example "12:34:56". Fewer than three parts or a non-integer part
        // throws and yields null, while extra parts are ignored.
        val split = split(":")
        val red = split[0].toInt()
        val green = split[1].toInt()
        val blue = split[2].toInt()
        com.garbetor.coloryourworld.shared.data.Color(b = blue, g = green, r = red)
    } catch (_: Exception) {
        null
    }
}

fun SuggestedColor.toColorDetail(): ColorDetail? {
    // An unparsable rgb drops the whole suggestion as null.
    val color = rgb.toColor() ?: return null
    val thdColor = THDColor(color = color, name = this.colorName, vendor = this.colorBrand, number = this.colorNumber)
    val fgColor = fgColor(thdColor)
    val bgColor = bgColor(thdColor)
    return ColorDetail(thdColor = thdColor, bgColor = bgColor, fgColor = fgColor)
}
