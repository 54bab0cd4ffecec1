/*
 * Identifies a color family by text and query value, and parcels both strings in that order.
 */
package com.garbetor.coloryourworld.shared.data.colors

import android.os.Parcel
import android.os.Parcelable

data class ColorFamilyId(val text: String, val apiParam : String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(apiParam)
    }

    companion object CREATOR : Parcelable.Creator<ColorFamilyId> {
        override fun createFromParcel(parcel: Parcel): ColorFamilyId {
            // Reads the strings in write order; a null string read from the parcel throws at the
            // !! check.
            return ColorFamilyId(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ColorFamilyId?> {
            return arrayOfNulls(size)
        }
    }
}
