/*
 * Holds three nullable strings and makes them Parcelable, so they can pass through Android Intents
 * and Bundles.
 */
package com.garbetor.coloryourworld.shared.data.core

import android.os.Parcel
import android.os.Parcelable

data class ProductLinkData(val name: String?, val number: String?, val vendor: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written as name, number, vendor; createFromParcel must read them back in this
        // same order.
        parcel.writeString(name)
        parcel.writeString(number)
        parcel.writeString(vendor)
    }

    companion object CREATOR : Parcelable.Creator<ProductLinkData> {
        override fun createFromParcel(parcel: Parcel): ProductLinkData {
            // Kotlin evaluates arguments left to right, so the three reads follow the write order.
            return ProductLinkData(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ProductLinkData?> {
            return arrayOfNulls(size)
        }
    }
}
