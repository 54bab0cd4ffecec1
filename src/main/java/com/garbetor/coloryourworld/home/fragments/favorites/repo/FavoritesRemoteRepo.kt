/*
 * Adapts FavoritePaperRepo to FavoritesRepo. Reads map each returned item through toFavColor,
 * while deletes and updates unwrap each FavColor to its thdColor and pass the whole list on in a
 * single call. The class holds no state of its own, so every result reflects what
 * favoritePaperRepo returns.
 */
package com.garbetor.coloryourworld.home.fragments.favorites.repo

import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel
import com.garbetor.coloryourworld.home.fragments.favorites.data.toFavColor

class FavoritesRemoteRepo(private val favoritePaperRepo: FavoritePaperRepo) : FavoritesRepo {
    override suspend fun getFavorites(): List<FavoritesModel.FavColor> {
        return favoritePaperRepo.getFavorites().map { it.toFavColor() }
    }

    override suspend fun deleteFavorites(favorites: List<FavoritesModel.FavColor>) {
        favoritePaperRepo.bulkDelete(favorites.map { it.thdColor })
    }

    override suspend fun updateFavorites(favorites: List<FavoritesModel.FavColor>) {
        favoritePaperRepo.updateFavorites(favorites.map { it.thdColor })
    }
}
