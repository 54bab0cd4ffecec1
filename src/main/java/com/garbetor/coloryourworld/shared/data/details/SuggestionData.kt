/*
 * Parcels a list of ColorDetail entries as a count followed by each entry in list order.
 */
package com.garbetor.coloryourworld.shared.data.details

import android.os.Parcel
import android.os.Parcelable

data class SuggestionData(val colors: List<ColorDetail>) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Without this count the reader could not tell where the list ends, because the entries
        // carry no terminator.
        parcel.writeInt(colors.size)
        for (colorDetail in colors) {
            colorDetail.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<SuggestionData> {
        override fun createFromParcel(parcel: Parcel): SuggestionData {
            return SuggestionData(
                mutableListOf<ColorDetail>().apply {
                    // The count is read once, before any entry. A count of 0 yields an empty list
                    // and reads nothing more. The list comes back mutable, but it is exposed as a
                    // read-only List.
                    for (i in 0 until parcel.readInt()) {
                        add(ColorDetail.CREATOR.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SuggestionData?> {
            return arrayOfNulls(size)
        }
    }
}
