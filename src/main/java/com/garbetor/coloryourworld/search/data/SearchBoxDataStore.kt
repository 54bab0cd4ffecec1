/*
 * Keeps the search box's state. SharedPreferences holds the tooltip-shown flag and the grid size,
 * a Paper Book holds the recent-query history, and typeahead suggestions come from SearchRepo as a
 * Single. Trending colors and the recommendation list are fixed in-code lists. Each history call
 * reads and rewrites the whole stored set, and the logged methods record the calling thread.
 */
package com.garbetor.coloryourworld.search.data

import android.content.SharedPreferences
import android.os.Looper
import android.util.Log

import androidx.core.content.edit

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.di.THDApi
import com.garbetor.coloryourworld.network.typeahead.TypeaheadResponse
import com.garbetor.coloryourworld.search.viewmodels.GRID_TYPE_MEDIUM_ID
import com.garbetor.coloryourworld.search.viewmodels.GRID_TYPE_SMALL_ID
import com.garbetor.coloryourworld.search.viewmodels.GridType
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor

import io.paperdb.Book
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Named

import retrofit2.Retrofit

import timber.log.Timber

const val TOOLTIP_SHOWN_KEY = "TOOLTIP_SHOWN_KEY"
const val GRID_TYPE_KEY = "GRID_TYPE_KEY"
const val SEARCH_HISTORY_KEY = "SEARCH_HISTORY_KEY"

class SearchBoxDataStore @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    @Named("colorsearch") private val paperBook: Book,
    @THDApi private val retrofit: Retrofit,
    private val colorApplication: ColorApplication,
    private val searchRepo: SearchRepo
) {

    fun introShownPreviously() = sharedPreferences.getBoolean(TOOLTIP_SHOWN_KEY, false)
    fun markIntroShown() {
        sharedPreferences.edit {
            putBoolean(TOOLTIP_SHOWN_KEY, true)
        }
    }

    /**
     * A missing key yields defaultValue, and any id other than the small or medium id falls back
     * to MEDIUM.
     */
    fun getGridType(defaultValue: Int = GRID_TYPE_MEDIUM_ID): GridType {
        return when (sharedPreferences.getInt(GRID_TYPE_KEY, defaultValue)) {
            GRID_TYPE_SMALL_ID -> GridType.SMALL
            GRID_TYPE_MEDIUM_ID -> GridType.MEDIUM
            else -> GridType.MEDIUM
        }
    }

    /**
     * Any GridType other than SMALL is stored as the medium id.
     */
    fun setGridType(gridType: GridType) {
        val sType = when (gridType) {
            GridType.SMALL -> GRID_TYPE_SMALL_ID
            else -> GRID_TYPE_MEDIUM_ID
        }
        sharedPreferences.edit {
            putInt(GRID_TYPE_KEY, sType)
        }
    }

    fun inSmallGridMode() = getGridType() == GridType.SMALL
    /**
     * Has the same effect as setGridType(GridType.SMALL).
     */
    fun changedToSmallGrid() {
        sharedPreferences.edit {
            putInt(GRID_TYPE_KEY, GRID_TYPE_SMALL_ID)
        }
    }

    /**
     * Returns at most count entries in the read set's iteration order, which is newest first if
     * that set keeps the order written by addSearchItemToHistory. A missing key gives an empty
     * set, and a negative count with stored history makes take throw.
     */
    fun getSearchHistory(count: Int): Set<String> {
        // When a Timber tree is planted, logs the thread name and whether it is the main looper's
        // thread; otherwise it reports through Log.wtf.
        if (Timber.treeCount() != 0) {
            Timber.e("getSearchHistory 1. currentthread = ${Thread.currentThread().name} isMain => ${Looper.myLooper() == Looper.getMainLooper()}")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        val searchHistory = paperBook.read<Set<String>>(SEARCH_HISTORY_KEY)
        if (searchHistory != null) {
            if (searchHistory.size > count) {
                return searchHistory.take(count).toSet()
            }
        }
        return searchHistory ?: setOf()
    }

    fun addSearchItemToHistory(query: String, evictCount: Int) {
        if (Timber.treeCount() != 0) {
            Timber.e("addSearchItemToHistory 1. currentthread = ${Thread.currentThread().name} isMain => ${Looper.myLooper() == Looper.getMainLooper()}")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // Blank queries are dropped, but other queries are stored untrimmed, so "red" and " red"
        // become separate entries.
        if(query.trim().isEmpty()) return
        val searchHistory = (paperBook.read<Set<String>>(SEARCH_HISTORY_KEY))
            ?: mutableListOf()
        val historyAsList = searchHistory.toMutableList()
        // Removing the query and then inserting it at index 0 moves a repeat to the front instead
        // of duplicating it: [blue, red] plus red becomes [red, blue].
        historyAsList.remove(query)
        historyAsList.add(0, query)
        // Keeps the evictCount newest entries, so evictCount 3 on [a, b, c, d] stores [a, b, c]; a
        // negative evictCount makes take throw.
        val trimmedHistory = historyAsList.take(evictCount)
        paperBook.write(SEARCH_HISTORY_KEY, trimmedHistory.toSet())
    }

    /**
     * Removes the whole history key, so the next getSearchHistory returns an empty set.
     */
    fun clearHistory() = paperBook.delete(SEARCH_HISTORY_KEY)

    /**
     * These names must be kept in step with getTrendingColorNames by hand.
     */
    fun getTrendingColors(): List<THDColor> = listOf(
        THDColor(Color(1, 236, 235, 229), "Melting Icicles", "Behr", "BWC-20"),
        THDColor(Color(1, 211, 153, 83), "Saffron Strands", "Behr", "PPU6-02"),
        THDColor(Color(1, 200, 200, 196), "Silver City", "Behr", "MQ2-59")
    )


    fun getTrendingColorNames() = listOf("Melting Icicles", "Saffron Strands", "Silver City")

    /**
     * Ignores query and maxCount and always returns the nine-entry list.
     */
    fun getRecommendations(query: String, maxCount: Int): List<String> =
        getRecommendationDummyData()

    /**
     * Only query reaches SearchRepo; maxCount is not passed on, so it does not limit the
     * suggestions.
     */
    fun getRecommendations2(
        query: String,
        maxCount: Int
    ): Single<TypeaheadResponse> {
        if (Timber.treeCount() != 0) {
            Timber.e("getRecoomendations2 1. currentthread = ${Thread.currentThread().name} isMain => ${Looper.myLooper() == Looper.getMainLooper()}")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        return searchRepo.getTypeaheadSuggestions(query)
    }

    /**
     * Builds a new mutable list on every call, so a caller's changes do not carry over to later
     * calls.
     */
    fun getRecommendationDummyData(): MutableList<String> {
        return mutableListOf(
            "Suggestion One",
            "Suggestion Two",
            "Suggestion Three",
            "Suggestion Four",
            "Suggestion Five",
            "Suggestion Six",
            "Suggestion Seven",
            "Suggestion Eight",
            "Suggestion Nine"
        )
    }
}
