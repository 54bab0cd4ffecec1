/*
 * Holds what the screen shows after a long press. The defaults turn edit mode, the header, the
 * trash icon and bulk selection on, and hide the quick actions.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel.FavColor

data class LongPressResult(
    val favorites: List<FavColor>,
    val editMode: Boolean = true,
    val quickActionsVisible: Boolean = false,
    val headerVisible: Boolean = true,
    val headerText: String,
    val trashIconVisible: Boolean = true,
    val bulkSelectionVisible: Boolean = true,
    val bulkSelectionText: String
) : Result()
