/*
 * A Result carrying a FavColor list and whether quick actions are visible; undo-delete visibility
 * defaults to false.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel.FavColor

data class UndoDeleteResult(val favorites: List<FavColor>,
                            val quickActionsVisible: Boolean,
                            val undoDeleteVisible: Boolean = false) : Result()
