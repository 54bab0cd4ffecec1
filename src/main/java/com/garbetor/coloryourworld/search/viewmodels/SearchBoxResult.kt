/*
 * Parcels a result as the item count, each item in SearchBoxItem's own format, and then the
 * replace flag. Items are read back through SearchBoxItem's creator, so the flag can only be read
 * after every item has been consumed.
 */
package com.garbetor.coloryourworld.search.viewmodels

import android.os.Parcel
import android.os.Parcelable

// A list of search box items and whether they replace the items already in view
data class SearchBoxResult(
    val list: List<SearchBoxItem>,
    val replaceExistingInView: Boolean) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(list.size)
        list.forEach { it.writeToParcel(dest, 0) }
        // Stored as 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if(replaceExistingInView) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SearchBoxResult> {
        override fun createFromParcel(source: Parcel): SearchBoxResult {
            val listSize = source.readInt()
            val list = ArrayList<SearchBoxItem>(listSize)
            (0 until listSize).forEach { list.add(SearchBoxItem.CREATOR.createFromParcel(source)) }
            val replaceExistingInView = source.readInt() != 0
            return SearchBoxResult(list, replaceExistingInView)
        }

        override fun newArray(size: Int): Array<SearchBoxResult?> = arrayOfNulls(size)

    }
}
