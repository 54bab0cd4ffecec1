/*
 * Carries the favorites list and the quick actions visibility. The renderer draws that list with
 * the load animation.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel.FavColor

data class StartResult(
    /**
     * List of favorites to render
     */
    val favorites: List<FavColor>,
    val quickActionsVisible: Boolean
) : Result()
