/*
 * Carries the edit and share routing strings for favorites, written to and read from a Parcel in
 * that fixed order.
 */
package com.garbetor.coloryourworld.shared.data.favorites

import android.os.Parcel
import android.os.Parcelable

data class FavoritesRoutingData(
    val edit: String,
    val share: String,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(edit)
        parcel.writeString(share)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<FavoritesRoutingData> {
        /**
         * Each non-null assertion throws a NullPointerException if readString returns null, so a
         * parcel not written by writeToParcel fails here.
         */
        override fun createFromParcel(parcel: Parcel) = FavoritesRoutingData(
            edit = parcel.readString()!!,
            share = parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<FavoritesRoutingData>(size)
    }
}
