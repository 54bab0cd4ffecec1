/*
 * Holds one pin's id, board details, creation time, color and image URLs, and copies them through
 * a Parcel. With no custom equality, data-class equality compares all eight fields.
 * MappedPinterestBoard and MappedPinterestSearchResult write and read pins through these methods,
 * so a field change alters their parcels too.
 */
package com.garbetor.coloryourworld.shared.data.pinterest

import android.os.Parcel
import android.os.Parcelable

/**
 * (Domain) Data Model for holding a mapped representation of a pin
 */
data class MappedPinterestPin(
        val id: String,
        val boardId: String,
        val boardName: String,
        val boardCounts: Int,
        val created_at: String,
        val dominant_color: String?,
        val image_large_url: String?,
        val image_medium_url: String?
) : Parcelable {
    /**
     * Writes the eight fields in declaration order; createFromParcel reads that same order, so
     * adding a field means editing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(boardId)
        parcel.writeString(boardName)
        parcel.writeInt(boardCounts)
        parcel.writeString(created_at)
        parcel.writeString(dominant_color)
        parcel.writeString(image_large_url)
        parcel.writeString(image_medium_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MappedPinterestPin> {
        override fun createFromParcel(parcel: Parcel): MappedPinterestPin {
            // The !! asserts make a null id, boardId, boardName or created_at throw; the last
            // three fields may be null.
            return MappedPinterestPin(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MappedPinterestPin?> {
            return arrayOfNulls(size)
        }
    }


}
