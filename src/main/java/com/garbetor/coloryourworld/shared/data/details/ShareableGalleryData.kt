/*
 * Parcels a list of gallery items, a THDColor and an optional purchase URL. The list is written as
 * a count followed by each item. galleryItems and purchaseUrl are vars, so a parcel holds whatever
 * values they have when writeToParcel runs.
 */
package com.garbetor.coloryourworld.shared.data.details

import android.os.Parcel
import android.os.Parcelable

import com.garbetor.coloryourworld.shared.data.THDColor

data class ShareableGalleryData(
    var galleryItems: List<GalleryItem>,
    val thdColor: THDColor,
    var purchaseUrl: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size prefix tells the reader how many items to read before the THDColor starts.
        parcel.writeInt(galleryItems.size)
        for (galleryItem in galleryItems) {
            // Each item writes two ints, so two items take four ints after the count.
            galleryItem.writeToParcel(parcel, 0)
        }
        thdColor.writeToParcel(parcel, 0)
        parcel.writeString(purchaseUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ShareableGalleryData> {
        override fun createFromParcel(parcel: Parcel): ShareableGalleryData {
            return ShareableGalleryData(
                mutableListOf<GalleryItem>().apply {
                    // The range is built once, so the count is read a single time; a count of 2
                    // reads two items, and the THDColor is read next.
                    for (i in 0 until parcel.readInt()) {
                        add(GalleryItem.CREATOR.createFromParcel(parcel))
                    }
                },
                THDColor.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ShareableGalleryData?> {
            return arrayOfNulls(size)
        }
    }
}
