/*
 * Packs a THDColor with two integer colors so the trio can cross an Android Parcel. The writer and
 * the reader must use the same order: the THDColor's own fields first, then bgColor, then fgColor.
 */
package com.garbetor.coloryourworld.shared.data.details

import android.os.Parcel
import android.os.Parcelable

import com.garbetor.coloryourworld.shared.data.THDColor

data class ColorDetail(val thdColor: THDColor, val bgColor: Int, val fgColor: Int) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The caller's flags are not passed on, so the nested color is always written with 0.
        thdColor.writeToParcel(parcel, 0)
        parcel.writeInt(bgColor)
        parcel.writeInt(fgColor)
    }

    companion object CREATOR : Parcelable.Creator<ColorDetail> {
        override fun createFromParcel(parcel: Parcel): ColorDetail {
            // Reads back in write order, so the first readInt is bgColor; swapping the two reads
            // would swap background and foreground.
            return ColorDetail(
                THDColor.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ColorDetail?> {
            return arrayOfNulls(size)
        }
    }
}
