/*
 * A result carrying sorted favorites, the applied sort selection and button text; sortVisible
 * defaults to false.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel

data class ApplySortResult(
    val favorites : List<FavoritesModel.FavColor>,
    val sortVisible : Boolean = false,
    val sortSelection  : FavoritesModel.SortSelection,
    val sortButtonText : String
) : Result()
