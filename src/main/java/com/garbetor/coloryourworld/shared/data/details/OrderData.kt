/*
 * Carries two nullable URL strings through a Parcel, sampleUrl first and buyUrl second.
 */
package com.garbetor.coloryourworld.shared.data.details

import android.os.Parcel
import android.os.Parcelable

data class OrderData(val sampleUrl: String?, val buyUrl: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null, and readString returns null for it, so a missing URL survives
        // the round trip.
        parcel.writeString(sampleUrl)
        parcel.writeString(buyUrl)
    }

    companion object CREATOR : Parcelable.Creator<OrderData> {
        override fun createFromParcel(parcel: Parcel): OrderData {
            return OrderData(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderData?> {
            return arrayOfNulls(size)
        }
    }
}
