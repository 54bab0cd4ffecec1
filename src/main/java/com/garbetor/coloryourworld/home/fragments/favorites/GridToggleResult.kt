/*
 * Result that bundles the favorites list with a grid span count and a spacing value, both given as
 * plain ints.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel

data class GridToggleResult(val favorites: List<FavoritesModel.FavColor>, val gridSpan: Int, val spacing: Int) : Result()
