/*
 * Result of a delete: remaining favorites, visibility flags, and deleted-item count and backup.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel

data class DeleteItemsResult(
    val favorites: List<FavoritesModel.FavColor>,
    val editMode: Boolean = false,
    val quickActionsVisible: Boolean,
    val headerVisible: Boolean = false,
    val bulkSelectionVisible: Boolean = false,
    val undoDeleteVisible: Boolean,
    val deletedCount: Int,
    val deletedBackup: List<FavoritesModel.FavColor>
) : Result()
