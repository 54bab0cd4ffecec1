/*
 * Supplies the favorites screen with dimensions and strings, read once from the activity's
 * resources at construction, and with small helpers that choose between them. The grid span is the
 * only persisted value. It lives in the given SharedPreferences under FAV_GRID_SPAN_KEY, so it
 * survives restarts, and it falls back to FAV_GRID_DEFAULT_SPAN when nothing has been stored.
 */
package com.garbetor.coloryourworld.home.fragments.favorites.repo

import android.content.SharedPreferences
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.fragments.favorites.data.FavoritesModel
import com.garbetor.thdandroidhelper.extensions.getDimension

class FavoritesViewData(private val context: HomeActivity,
                        private val sharedPreferences: SharedPreferences) {

    val normalPadding = context.getDimension(R.dimen.favorites_padding)
    val bottomPaddingNormalMode = context.getDimension(R.dimen.favorites_nonedit_bottom_padding)
    val bottomPaddingEditMode = context.getDimension(R.dimen.favorites_edit_bottom_padding)

    val twoGridSpace = context.getDimension(R.dimen.favorites_grid2_space)
    val fiveGridSpace = context.getDimension(R.dimen.favorites_grid5_space)

    val selectAllText = context.getString(R.string.fav_edit_select_msg)
    val deselectAllText = context.getString(R.string.fav_edit_deselect_msg)

    /**
     * Any span other than 2 gets the five-column spacing, so a span of 3 would also use
     * fiveGridSpace.
     */
    fun gridSpace(span: Int) = if (span == 2) twoGridSpace else fiveGridSpace

    fun sortButtonText(sortSelection: FavoritesModel.SortSelection) = sortSelection.displayText(context)

    fun bulkSelectionText(select: Boolean) = if (select) selectAllText else deselectAllText

    /**
     * Zero selections shows the default header; any other count, such as 3, is formatted into the
     * count message.
     */
    fun headerText(numberOfSelections : Int) = if (numberOfSelections == 0) {
        context.getString(R.string.fav_header_default_msg)
    } else {
        context.getString(R.string.fav_header_count_msg, numberOfSelections)
    }

    var favGridSpan: Int
        get() = sharedPreferences.getInt(FAV_GRID_SPAN_KEY, FAV_GRID_DEFAULT_SPAN)
        set(value) {
            sharedPreferences.edit().apply {
                putInt(FAV_GRID_SPAN_KEY, value)
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so favGridSpan reads the new value right away.
                apply()
            }
        }
}
