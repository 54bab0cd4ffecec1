/*
 * Holds a color as four ints and writes them to a Parcel as a, r, g, b; createFromParcel reads
 * them back in that same order.
 */
package com.garbetor.coloryourworld.shared.data

import android.os.Parcel
import android.os.Parcelable

data class Color(
    val a: Int = 1,
    val r: Int,
    val g: Int,
    val b: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(a)
        parcel.writeInt(r)
        parcel.writeInt(g)
        parcel.writeInt(b)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Color> {
        override fun createFromParcel(parcel: Parcel): Color {
            // Arguments are positional, so the first int read becomes a; reordering the writes
            // breaks the round trip.
            return Color(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Color?> = arrayOfNulls(size)
    }

}
