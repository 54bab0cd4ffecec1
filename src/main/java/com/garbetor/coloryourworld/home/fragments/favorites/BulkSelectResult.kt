/*
 * Result of a bulk selection: the favorites list plus header and selection-label strings.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel

data class BulkSelectResult(
    val favorites: List<FavoritesModel.FavColor>,
    val headerText: String,
    val bulkSelectionText: String
) : Result()
