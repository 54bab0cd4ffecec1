/*
 * Describes one row of the search box list: its text, its row kind and optional inclusive start
 * and end character ranges to highlight. The is-flags are computed once from itemType when the
 * item is built. writeToParcel and CREATOR.createFromParcel must keep the same field order: text,
 * type name, a 0 or 1 presence marker, then the pair count and each pair.
 */
package com.garbetor.coloryourworld.search.viewmodels

import android.os.Parcel
import android.os.Parcelable

data class SearchBoxItem(
    val text: String,
    val itemType: SearchBoxItemType,
    val highlighted: List<Pair<Int, Int>>? = null) : Parcelable {
    val isSubHeader = itemType == SearchBoxItemType.SUBHEADER
    val isClearHistory = itemType == SearchBoxItemType.CLEAR_HISTORY
    val isHistoryItem = itemType == SearchBoxItemType.HISTORY_ITEM
    val isTrendingItem = itemType == SearchBoxItemType.TRENDING_ITEM
    val isRecommendationItem = itemType == SearchBoxItemType.RECOMMENDATION_ITEM

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // The type is sent by enum name, and valueOf on the reading side throws if the name
        // matches no constant.
        dest.writeString(itemType.name)

        // Null-safe field to parcel
        if (highlighted != null) {
            dest.writeInt(1)
            dest.writeInt(highlighted.size)
            highlighted.forEach { dest.writeSerializable(it) }
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SearchBoxItem> {
        override fun createFromParcel(source: Parcel): SearchBoxItem {
            val text = source.readString()!!
            val type = source.readString()!!.let { SearchBoxItemType.valueOf(it) }

            // Null-safe parcel to field
            val hasHighlighted = source.readInt() != 0
            var localHighlighted: MutableList<Pair<Int, Int>>? = null
            if (hasHighlighted) {
                // The count sizes the list and bounds the loop, so an empty highlight list comes
                // back empty rather than null.
                val highlightedSize = source.readInt()
                localHighlighted = ArrayList(highlightedSize)
                (0 until highlightedSize).forEach { localHighlighted.add(source.readSerializable() as Pair<Int, Int>) }
            }

            return SearchBoxItem(text, type, localHighlighted)
        }

        override fun newArray(size: Int): Array<SearchBoxItem?> = arrayOfNulls(size)

    }
}
