/*
 * Groups two SuggestionData sets, similar and coordinating colors, and moves them through a Parcel
 * by handing each half to SuggestionData's own parcel code.
 */
package com.garbetor.coloryourworld.shared.data.details

import android.os.Parcel
import android.os.Parcelable

data class Suggestions(
    val similarColors: SuggestionData,
    val coordinatingColors: SuggestionData
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            similarColors.writeToParcel(this, 0)
            coordinatingColors.writeToParcel(this, 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<Suggestions> {
            // Kotlin evaluates arguments left to right, so the first read fills similarColors,
            // matching the write order; swapping either side would mix up the two groups.
            override fun createFromParcel(source: Parcel) = Suggestions(
                SuggestionData.CREATOR.createFromParcel(source),
                SuggestionData.CREATOR.createFromParcel(source),
            )

            override fun newArray(size: Int) = arrayOfNulls<Suggestions>(size)
        }
    }
}
