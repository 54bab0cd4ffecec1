/*
 * Parcels a Suggestions object and an OrderData object back to back, each through its own writer
 * and CREATOR.
 */
package com.garbetor.coloryourworld.shared.data.details

import android.os.Parcel
import android.os.Parcelable

data class ColorDetails(val suggestions: Suggestions, val orderData: OrderData) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Suggestions goes first, so its bytes must come before the OrderData bytes read below.
        suggestions.writeToParcel(parcel, 0)
        orderData.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<ColorDetails> {
        override fun createFromParcel(parcel: Parcel): ColorDetails {
            // Each nested CREATOR reads exactly what its writer wrote, which leaves the parcel
            // positioned at the next one.
            return ColorDetails(
                Suggestions.CREATOR.createFromParcel(parcel),
                OrderData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ColorDetails?> {
            return arrayOfNulls(size)
        }
    }
}
