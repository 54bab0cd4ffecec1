/*
 * Declares suspending operations that read, update and delete the stored list of favorite colors,
 * for use from coroutines.
 */
package com.garbetor.coloryourworld.home.fragments.favorites.repo

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel

interface FavoritesRepo {
    suspend fun getFavorites() : List<FavoritesModel.FavColor>
    suspend fun updateFavorites(favorites: List<FavoritesModel.FavColor>)
    suspend fun deleteFavorites(favorites: List<FavoritesModel.FavColor>)
}
