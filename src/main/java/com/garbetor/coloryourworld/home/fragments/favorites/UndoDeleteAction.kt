/*
 * An Action that carries a previous list of FavColor items as oldFavorites.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel.FavColor

data class UndoDeleteAction(val oldFavorites: List<FavColor>) : Action()
