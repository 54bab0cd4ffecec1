/*
 * A back-press result with the favorites and visibility flags; only quickActionsVisible lacks a
 * default, and every other flag defaults to false.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel

data class BackPressResult(
    val favorites: List<FavoritesModel.FavColor>,
    val editMode : Boolean = false,
    val quickActionsVisible: Boolean,
    val headerVisible: Boolean = false,
    val trashIconVisible: Boolean = false,
    val bulkSelectionVisible: Boolean = false
)  : Result()
