/*
 * Packs a color's r, g, b channels into an opaque Android color int for backgrounds, and picks a
 * matching foreground through getForegroundColorForBackground on that same int.
 */
@file:JvmName("THDColorExtensionsKt")

package com.garbetor.coloryourworld.base.utils

import android.graphics.Color

import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.thdandroidhelper.utils.getForegroundColorForBackground

fun THDColor.bgColor(): Int {
    return Color.rgb(this.color.r, this.color.g, this.color.b)
}

fun THDColor.fgColor(): Int {
    return this.color.fgColor()
}

fun com.garbetor.coloryourworld.shared.data.Color.fgColor(): Int {
    return getForegroundColorForBackground(Color.rgb(this.r, this.g, this.b))
}
