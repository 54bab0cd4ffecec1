/*
 * An action on the favorites screen carrying the chosen sort selection.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel

data class ApplySortAction(val selection: FavoritesModel.SortSelection) : Action()
