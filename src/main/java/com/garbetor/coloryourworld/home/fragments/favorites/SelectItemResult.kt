/*
 * The result of selecting one item: the updated list, the header text and the bulk selection
 * label.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel.FavColor

data class SelectItemResult(
    val favorites: List<FavColor>,
    val headerText: String,
    val bulkSelectionText: String
) : Result()
