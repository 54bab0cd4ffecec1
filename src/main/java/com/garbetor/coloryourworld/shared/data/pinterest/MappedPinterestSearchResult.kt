/*
 * Wraps a list of pins for passing through a Parcel, written as a pin count and then each pin's
 * fields, the same layout as the end of a MappedPinterestBoard parcel.
 */
package com.garbetor.coloryourworld.shared.data.pinterest

import android.os.Parcel
import android.os.Parcelable

data class MappedPinterestSearchResult(val pins: MutableList<MappedPinterestPin>) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(pins.size)
        for (pin in pins)
            pin.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MappedPinterestSearchResult> {
        override fun createFromParcel(parcel: Parcel): MappedPinterestSearchResult {
            val pins = mutableListOf<MappedPinterestPin>()
            var size = parcel.readInt()
            // Reads exactly as many pins as the leading count; a count of 0 gives an empty list.
            while (size != 0) {
                pins.add(MappedPinterestPin.createFromParcel(parcel))
                size--
            }
            return MappedPinterestSearchResult(pins)
        }

        override fun newArray(size: Int): Array<MappedPinterestSearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
