/*
 * Parcels the full list of search box items as a count followed by each item in SearchBoxItem's
 * own format.
 */
package com.garbetor.coloryourworld.search.viewmodels

import android.os.Parcel
import android.os.Parcelable

// A model holding the list of items in the search box
data class SearchBoxState(
    val list: List<SearchBoxItem>) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, 0) }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SearchBoxState> {
        override fun createFromParcel(source: Parcel) : SearchBoxState {
            // An empty list writes only 0 and reads back as an empty list.
            val listSize = source.readInt()
            val list = ArrayList<SearchBoxItem>(listSize)
            (0 until listSize).forEach { list.add(SearchBoxItem.CREATOR.createFromParcel(source)) }
            return SearchBoxState(list)
        }

        override fun newArray(size: Int): Array<SearchBoxState?> = arrayOfNulls(size)

    }
}
