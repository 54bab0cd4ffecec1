/*
 * Helpers for converting a Color to an int and matching THDColors.
 */
package com.garbetor.coloryourworld.shared.data

/**
 * Alpha is dropped, so the packed int is always opaque.
 */
fun Color.toInt(): Int = android.graphics.Color.rgb(this.r, this.g, this.b)


/**
 * Case-insensitive; ignores color values and favorite state.
 */
infix fun THDColor.sameAs(other: THDColor): Boolean {
    return this.name.equals(other.name, true) &&
            this.number.equals(other.number, true) &&
            this.vendor.equals(other.vendor, true)
}
