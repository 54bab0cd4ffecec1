/*
 * Routing data naming a color family and an optional brand, which defaults to All and is parcelled
 * as a string then a Serializable.
 */
package com.garbetor.coloryourworld.shared.data.colors

import android.os.Parcel
import android.os.Parcelable

data class ColorWallRoutingData(val colorFamily: String, var brand: Brand? = Brand.All) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(colorFamily)
        dest.writeSerializable(brand)
    }

    companion object CREATOR : Parcelable.Creator<ColorWallRoutingData> {
        override fun createFromParcel(parcel: Parcel): ColorWallRoutingData {
            val colorFamily = parcel.readString()!!
            // A null brand round-trips as null, which the nullable cast permits; a null family
            // string throws at the !! above.
            val brand = parcel.readSerializable() as Brand?
            return ColorWallRoutingData(colorFamily, brand)
        }

        override fun newArray(size: Int): Array<ColorWallRoutingData?> {
            return arrayOfNulls(size)
        }
    }
}
