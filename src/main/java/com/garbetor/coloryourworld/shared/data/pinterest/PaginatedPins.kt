/*
 * Holds one page of pins plus the bookmark for the next page, and writes them to a Parcel as the
 * pin count, then each pin, then the bookmark, reading them back in the same order.
 */
package com.garbetor.coloryourworld.shared.data.pinterest

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class PaginatedPins(val pins:List<MappedPinterestPin>,val bookmark:String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.pins.size)
        for (pin in this.pins) {
            pin.writeToParcel(parcel, 0)
        }
        parcel.writeString(this.bookmark)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaginatedPins> = object : Parcelable.Creator<PaginatedPins> {
            override fun createFromParcel(inc: Parcel): PaginatedPins {
                val size = inc.readInt()
                val pinList: ArrayList<MappedPinterestPin> = ArrayList(size)
                // Counts down from the written size; when the size is 0, no pins are read and the
                // bookmark is read next.
                var i = size
                while (i != 0) {
                    pinList.add(MappedPinterestPin.CREATOR.createFromParcel(inc))
                    i--
                }

                // The bookmark is read only after all the pins, which matches its place at the end
                // of writeToParcel, and it may be null.
                return PaginatedPins(pinList, inc.readString())
            }

            override fun newArray(size: Int): Array<PaginatedPins?> {
                return arrayOfNulls(size)
            }
        }
    }
}
