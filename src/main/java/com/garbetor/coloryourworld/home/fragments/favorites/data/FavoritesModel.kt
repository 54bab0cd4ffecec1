/*
 * Groups favorites data types and sort choices: the Parcelize classes can be written into a Bundle
 * or Intent, and SortSelection turns each choice into a label from string resources.
 */
package com.garbetor.coloryourworld.home.fragments.favorites.data

import android.content.Context
import android.os.Parcelable
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.shared.data.THDColor
import kotlinx.android.parcel.Parcelize

class FavoritesModel {
    /**
     * selected defaults to false, so colors wrapped without a flag start unselected.
     */
    @Parcelize
    data class FavColor(val thdColor: THDColor, val selected: Boolean = false) : Parcelable

    @Parcelize
    data class DeletedFav(val items: Pair<List<FavColor>, Int>) : Parcelable

    enum class SortSelection() {
        RECENT, ALPHABETICAL, BRAND, FAMILY;

        /**
         * The when covers every constant, so adding a constant needs a new string branch here.
         */
        fun displayText(context: Context): String = when (this) {
            RECENT -> context.getString(R.string.fav_sort_recent)
            ALPHABETICAL -> context.getString(R.string.fav_sort_alphabetical)
            BRAND -> context.getString(R.string.fav_sort_brand)
            FAMILY -> context.getString(R.string.fav_sort_family)
        }
    }
}
