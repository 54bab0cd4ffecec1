/*
 * Result that carries the favorites list and the header, trash-icon, quick-action and
 * bulk-selection flags together. Only the list, headerText and bulkSelectionText have no defaults,
 * so every construction must supply those three.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel

data class EditResult(
    val favorites: List<FavoritesModel.FavColor>,
    val editMode: Boolean = true,
    val quickActionsVisible: Boolean = false,
    val headerVisible: Boolean = true,
    val headerText: String,
    val trashIconVisible: Boolean = true,
    val bulkSelectionVisible: Boolean = true,
    val bulkSelectionText: String
) : Result()
