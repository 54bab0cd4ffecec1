/*
 * Wraps one search text so it can travel in an Android Parcel, writing and reading that single
 * string in the same order.
 */
package com.garbetor.coloryourworld.shared.data.search

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class SearchQuery(
    val text: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Creator<SearchQuery> {
            override fun createFromParcel(parcel: Parcel): SearchQuery {
                val text = parcel.readString()
                // readString can return null, and the non-null assertion makes such a parcel throw
                // here.
                return SearchQuery(text!!)
            }

            override fun newArray(size: Int): Array<SearchQuery?> {
                return arrayOfNulls(size)
            }
        }

    }

}
