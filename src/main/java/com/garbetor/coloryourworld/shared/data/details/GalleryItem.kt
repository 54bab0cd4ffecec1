/*
 * Parcels an image id with a selection flag. The default of false for selected means the flag can
 * be left out when building an item.
 */
package com.garbetor.coloryourworld.shared.data.details

import android.os.Parcel
import android.os.Parcelable

data class GalleryItem(val image: Int, val selected: Boolean = false) :
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(image)
        // Parcel gets no direct boolean write here, so the flag is stored as an int: 1 for true, 0
        // for false.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalleryItem> {
        override fun createFromParcel(parcel: Parcel): GalleryItem {
            return GalleryItem(
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<GalleryItem?> {
            return arrayOfNulls(size)
        }
    }
}
