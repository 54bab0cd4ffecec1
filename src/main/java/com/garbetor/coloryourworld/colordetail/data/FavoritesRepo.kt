/*
 * Keeps one in-memory flag: isFavorite returns the last value setFavorite stored, for any color
 * number.
 */
package com.garbetor.coloryourworld.colordetail.data

class FavoritesRepo {
    private var test = false
    fun isFavorite(colorNumber: String): Boolean {
        return test
    }

    fun setFavorite(colorNumber: String, isFavorite: Boolean) {
        test = isFavorite
    }
}
