/*
 * Result with the favorites list plus flags, all defaulting to false except quickActionsVisible.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel

data class DismissEditResult(
    val favorites: List<FavoritesModel.FavColor>,
    val editMode: Boolean = false,
    val quickActionsVisible: Boolean,
    val headerVisible: Boolean = false,
    val bulkSelectionVisible: Boolean = false
) : Result()
