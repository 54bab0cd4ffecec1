/*
 * Contract for reading and changing the stored favorite colors from coroutines. In
 * FavoritePaperRepo, add and remove return whether the list changed, and single adds take
 * analytics state while bulk calls do not.
 */
package com.garbetor.coloryourworld.base.data.favorites

import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates
import com.garbetor.coloryourworld.shared.data.THDColor

interface FavoriteRepo {
    suspend fun updateFavorite(thdColor: THDColor, favorited: Boolean, favoritesAnalyticsStates: PaintGlobalStates)
    suspend fun updateFavorites(favorites: List<THDColor>)
    suspend fun addToFavorite(thdColor: THDColor, favoritesAnalyticsStates: PaintGlobalStates): Boolean
    suspend fun removeFromFavorite(thdColor: THDColor): Boolean
    suspend fun isFavorite(thdColor: THDColor): Boolean
    suspend fun getFavorites(): List<THDColor>
    suspend fun bulkAdd(colors: List<THDColor>)
    suspend fun bulkDelete(colors: List<THDColor>)
}
