/*
 * Insertion-ordered, duplicate-free set of ColorItem that serializes as a whole, with duplicates
 * decided by ColorItem's equals and hashCode; each override only delegates to LinkedHashSet, so
 * behavior matches the parent set.
 */
package com.garbetor.coloryourworld.model

import java.io.Serializable
import java.util.LinkedHashSet

/**
 * A set of [ColorItem] items used to hold user-favorited colors.
 */
class FavoritesHolder : LinkedHashSet<ColorItem>(), Serializable {

    companion object {
        private const val serialVersionUID: Long = 2L
    }

    @Suppress("UNUSED")
    override fun contains(element: ColorItem): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    @Suppress("UNUSED")
    override fun remove(element: ColorItem): Boolean {
        return super.remove(element)
    }
}
