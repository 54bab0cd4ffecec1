/*
 * Pairs a Color with name, vendor and number strings and favorite state. The Parcel layout is the
 * Color's four ints, then the strings, the flag and the timestamp, and createFromParcel must read
 * in that exact order.
 */
package com.garbetor.coloryourworld.shared.data

import android.os.Parcel
import android.os.Parcelable

data class THDColor(
    val color: Color,
    val name: String,
    val vendor: String,
    val number: String,
    val favorite: Boolean = false,
    val timeFavorited: Long = 0
    ) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        color.writeToParcel(parcel, 0)
        parcel.writeString(name)
        parcel.writeString(vendor)
        parcel.writeString(number)
        // Booleans go through the Parcel as an int; any nonzero value reads back as true.
        parcel.writeInt(if (favorite) 1 else 0)
        parcel.writeLong(timeFavorited)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<THDColor> {
        override fun createFromParcel(parcel: Parcel): THDColor {
            // The !! assertions throw if a string was written as null.
            return THDColor(Color.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong())
        }

        override fun newArray(size: Int): Array<THDColor?> {
            return arrayOfNulls(size)
        }
    }
}
