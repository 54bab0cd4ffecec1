/*
 * Keeps a set of listeners that each watch some colors and refreshes them when a favorite flag
 * changes through this class. updateFavorite writes through FavoritePaperRepo inside a coroutine
 * on the main dispatcher. After that write it calls refreshFavorites on each registered listener
 * whose observed colors include the changed one. register gives a new listener an immediate
 * refresh, unregister and clearAllListeners stop further updates, and isFavorite reads straight
 * from the repository.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.util.Log

import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.sameAs
import com.garbetor.coloryourworld.shared.protocols.THDColorProvider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class HomeFavoritesRepo(private val favoriteRepo: FavoritePaperRepo) : CoroutineScope {

    /**
     * Parent job for every coroutine launched from this scope, combined with the main dispatcher.
     */
    private val job: CompletableJob = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    /**
     * Being a set, registering the same listener twice keeps a single entry and refreshes it only
     * once per update.
     */
    private val listeners = mutableSetOf<Listener>()

    //Function To ClearAllListeners
    fun clearAllListeners() {
        listeners.clear()
    }

    /**
     * Updates the [THDColor] to be marked or unmarked as a favorite color.
     */

    fun updateFavorite(thdColor: THDColor, favorited: Boolean, favoritesAnalyticsStates: PaintGlobalStates) {
        if (Timber.treeCount() != 0) {
            Timber.d("updateFavorites to -> $favorited for $thdColor")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // The listener loop starts only after the repository update has returned.
        launch {
            favoriteRepo.updateFavorite(thdColor, favorited, favoritesAnalyticsStates)
            for (listener in listeners) {
                val colorsToObserve = listener.observedColors()
                // Matching uses sameAs on each provider's tHDColor, and a matching listener
                // receives its whole observed list, not just the changed color.
                if (colorsToObserve.any { it.tHDColor.sameAs(thdColor) }) {
                    //have update
                    withContext(Dispatchers.Main) {
                        listener.refreshFavorites(colorsToObserve)
                    }
                }
            }
        }
    }

    fun register(listener: Listener) {
        if (Timber.treeCount() != 0) {
            Timber.d("Adding new listener -> $listener. size before adding = ${listeners.size}")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        val added = listeners.add(listener)
        if (Timber.treeCount() != 0) {
            Timber.d("Added = $added. After addition of new listener, size = ${listeners.size} -> $listeners")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // add returns false for a listener already in the set, so only the first registration
        // triggers the initial refresh, which runs on the caller's thread.
        if (added) {
            listener.refreshFavorites(listener.observedColors())
        }
    }

    fun unregister(listener: Listener) {
        listeners.remove(listener)
    }

    suspend fun isFavorite(thdColor: THDColor): Boolean {
        return favoriteRepo.isFavorite(thdColor)
    }

    /**
     * observedColors is read again on every update, so a listener may change what it watches
     * between updates.
     */
    interface Listener {
        fun observedColors(): List<THDColorProvider>
        fun refreshFavorites(colors: List<THDColorProvider>)
    }
}
