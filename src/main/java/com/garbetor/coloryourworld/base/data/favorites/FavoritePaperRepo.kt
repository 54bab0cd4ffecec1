/*
 * Keeps favorite colors as one list under a single key in the injected Paper book, newest first,
 * matching entries with sameAs rather than equality. Each change rewrites the whole list. The
 * suspend add, remove and bulk methods do this through Dispatchers.IO while holding the file-level
 * mutex. The Sync variants do the same on the caller's thread without the mutex. Single adds set
 * favorite = true and the current time, then report to favorites analytics.
 */
package com.garbetor.coloryourworld.base.data.favorites

import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates
import com.garbetor.coloryourworld.base.analytics.favorites.FavoritesAnalytics
import com.garbetor.coloryourworld.base.di.Favorites
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.sameAs

import io.paperdb.Book

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * All reads and writes use this key.
 */
private const val KEY_FAVORITE_BOOK = "KEY_FAVORITE_BOOK"

/**
 * Shared by all instances, since each one rewrites the same stored list.
 */
private val favoritesMutex = Mutex()

class FavoritePaperRepo @Inject constructor(
    @Favorites private val favoriteBook: Book
) : FavoriteRepo {
    // Used only by analyticsTrackState.
    private val favoritesAnalytics = FavoritesAnalytics(
        PaintBasicAnalytics(null)
    )

    override suspend fun addToFavorite(
        thdColor: THDColor,
        favoritesAnalyticsStates: PaintGlobalStates
    ): Boolean {
        // isFavorite takes no lock, which matters since Mutex is not reentrant. If the color is
        // already present, this returns false with no write and no tracking. Example: stored [A,
        // B] plus C writes [C*, A, B], where C* is flagged and timestamped.
        return favoritesMutex.withLock { if (isFavorite(thdColor)) {
            false
        } else {
            getFavorites().toMutableList().apply {
                add(0, thdColor.copy(favorite = true, timeFavorited = System.currentTimeMillis()))
            }.let {
                updateFavorites(it.toList())
            }
            analyticsTrackState(favoritesAnalyticsStates)
            true
        }
        }
    }

    // Same steps as addToFavorite, but blocking and not serialized by the mutex.
    fun addToFavoriteSync(
        thdColor: THDColor,
        favoritesAnalyticsStates: PaintGlobalStates
    ): Boolean {
        return if (isFavoriteSync(thdColor)) {
            false
        } else {
            getFavoritesSync().toMutableList().apply {
                add(0, thdColor.copy(favorite = true, timeFavorited = System.currentTimeMillis()))
            }.let {
                updateFavoritesSync(it.toList())
            }
            analyticsTrackState(favoritesAnalyticsStates)
            true
        }
    }

    // One read, no write: returns copies of colors flagged by membership. Example: colors [X, Y]
    // with stored [Y] gives X unflagged and Y flagged.
    fun updateSubsetSync(colors: List<THDColor>): List<THDColor> {
        return getFavoritesSync().let {
            colors.map { it1 ->
                val isFavorite = it.any { fav -> it1 sameAs fav }
                return@map it1.copy(favorite = isFavorite)
            }
        }
    }

    override suspend fun isFavorite(thdColor: THDColor): Boolean = withContext(Dispatchers.IO) {
        getFavorites().any {
            it sameAs  thdColor
        }
    }

    fun isFavoriteSync(thdColor: THDColor): Boolean {
        return getFavoritesSync().any {
            it sameAs  thdColor
        }
    }

    // Drops every sameAs match and writes even when none matched. Example: 3 stored, one match, 2
    // written, returns true.
    override suspend fun removeFromFavorite(thdColor: THDColor): Boolean {
        favoritesMutex.withLock {
        val originalList = getFavorites()
        val originalSize = originalList.size

        val updated = originalList.filterNot {
            it sameAs  thdColor
        }

        updateFavorites(updated)
        // Returning here leaves the inline withLock block, which still unlocks the mutex.
        return originalSize != updated.size
        }
    }

    fun removeFromFavoriteSync(thdColor: THDColor): Boolean {
        val originalList = getFavoritesSync()
        val originalSize = originalList.size

        val updated = originalList.filterNot {
            it sameAs  thdColor
        }

        updateFavoritesSync(updated)
        return originalSize != updated.size
    }

    override suspend fun getFavorites(): List<THDColor> = withContext(Dispatchers.IO) {
        // The default covers a missing key and the elvis covers a null read, so a list always
        // comes back.
        return@withContext favoriteBook.read(KEY_FAVORITE_BOOK, emptyList<THDColor>()) ?: emptyList()
    }

    fun getFavoritesSync(): List<THDColor> {
        return favoriteBook.read(KEY_FAVORITE_BOOK, emptyList<THDColor>()) ?: emptyList()
    }

    override suspend fun updateFavorites(favorites: List<THDColor>) {
        withContext(Dispatchers.IO) {
            return@withContext favoriteBook.write(KEY_FAVORITE_BOOK, favorites)
        }
    }

    fun updateFavoritesSync(favorites: List<THDColor>) {
        favoriteBook.write(KEY_FAVORITE_BOOK, favorites)
    }

    // The Boolean results of add and remove are dropped.
    override suspend fun updateFavorite(
        thdColor: THDColor,
        favorited: Boolean,
        favoritesAnalyticsStates: PaintGlobalStates
    ) {
        if (favorited) {
            addToFavorite(thdColor, favoritesAnalyticsStates)
        } else {
            removeFromFavorite(thdColor)
        }
    }

    fun updateFavoriteSync(
        thdColor: THDColor,
        favorited: Boolean,
        favoritesAnalyticsStates: PaintGlobalStates
    ) {
        if (favorited) {
            addToFavoriteSync(thdColor, favoritesAnalyticsStates)
        } else {
            removeFromFavoriteSync(thdColor)
        }
    }

    // Colors are stamped before waiting for the lock, then prepended in their given order; no
    // analytics are tracked.
    override suspend fun bulkAdd(colors: List<THDColor>) {
        val markedFavorite = colors.map {
            it.copy(favorite = true, timeFavorited = System.currentTimeMillis())
        }
        favoritesMutex.withLock {
        getFavorites().toMutableList().apply {
            addAll(0, markedFavorite)
        }.let {
            updateFavorites(it.toList())
        }
        }
    }

    // Removes each stored entry that is sameAs any given color.
    override suspend fun bulkDelete(colors: List<THDColor>) {
        favoritesMutex.withLock {
        getFavorites().filterNot { currentlyFavorite ->
            colors.any { currentlyFavorite sameAs it }
        }.let {
            updateFavorites(it)
        }
        }
    }

    private fun analyticsTrackState(favoritesAnalyticsStats: PaintGlobalStates) {
        favoritesAnalytics.trackAction(favoritesAnalyticsStats)
    }
}
