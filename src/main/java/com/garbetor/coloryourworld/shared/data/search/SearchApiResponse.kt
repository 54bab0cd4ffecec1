/*
 * Holds one page of color search results: a color family, the matching `THDColor` items, the total
 * match count, a brand and an optional `NetworkError`. It parcels by hand, writing the list as a
 * size followed by each item and the error behind a 1/0 presence flag.
 */
package com.garbetor.coloryourworld.shared.data.search

import android.os.Parcel
import android.os.Parcelable
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.THDColor

data class SearchApiResponse(
    val colorFamily: String? = null,
    val thdColorList: List<THDColor> = emptyList(),
    val totalPossibleItems: Int = 0,
    var refinementBrand: String? = null,
    val error: NetworkError? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchApiResponse> = object : Parcelable.Creator<SearchApiResponse> {
            override fun createFromParcel(parcel: Parcel): SearchApiResponse {
                val colorFamily = parcel.readString()
                // The size written first tells how many `THDColor` records follow, e.g. 2 means
                // two records are read back before `totalPossibleItems`.
                val listSize = parcel.readInt()
                val colors = ArrayList<THDColor>(listSize)
                repeat(listSize) {
                    colors.add(THDColor.CREATOR.createFromParcel(parcel))
                }
                val totalPossibleItems = parcel.readInt()
                val refinementBrand = parcel.readString()
                val hasError = parcel.readInt() != 0
                // The flag decides whether a serializable follows at all; `as?` turns any other
                // type into null rather than throwing.
                val error = if (hasError) parcel.readSerializable() as? NetworkError else null

                return SearchApiResponse(
                    colorFamily = colorFamily,
                    thdColorList = colors,
                    totalPossibleItems = totalPossibleItems,
                    refinementBrand = refinementBrand,
                    error = error
                )
            }

            override fun newArray(size: Int): Array<SearchApiResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(colorFamily)
        parcel.writeInt(thdColorList.size)
        // Each color writes itself, so its layout must match what `THDColor.CREATOR` reads back.
        thdColorList.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(totalPossibleItems)
        parcel.writeString(refinementBrand)
        // Always writes the 1/0 flag, so a missing error costs one int and the reader knows
        // whether to expect a serializable.
        if (error != null) {
            parcel.writeInt(1)
            parcel.writeSerializable(error)
        } else {
            parcel.writeInt(0)
        }
    }
}
