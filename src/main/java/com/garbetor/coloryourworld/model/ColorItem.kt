/*
 * Serializable value pairing a color int with its ColorType; equality and hashing use both fields,
 * so equal values of different types stay distinct in sets.
 */
package com.garbetor.coloryourworld.model

import java.io.Serializable

/**
 * A color item containing a color value and its type classification.
 */
class ColorItem(
    val colorValue: Int,
    val colorType: ColorEnums.ColorType
) : Serializable {

    companion object {
        private const val serialVersionUID: Long = 1L
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is ColorItem) return false
        return colorValue == other.colorValue && colorType == other.colorType
    }

    override fun hashCode(): Int {
        // Starts at 19 and folds in each field with multiplier 31; Int arithmetic wraps silently
        // on overflow.
        var hash = 19
        hash = 31 * hash + colorValue
        hash = 31 * hash + colorType.hashCode()
        return hash
    }
}
