/*
 * Holds a color family with an optional color grid and converts it to and from an Android Parcel.
 * writeToParcel and createFromParcel must handle the same fields in the same order: id, image,
 * text, then a flag and the grid.
 */
package com.garbetor.coloryourworld.shared.data.colors

import android.os.Parcel
import android.os.Parcelable

data class PopularColorFamily(
    override val id: ColorFamilyId,
    override val image: Int,
    override val text: String = id.text,
    val colorGrid: ColorGrid? = null
) : Parcelable, ColorFamily {
    companion object CREATOR : Parcelable.Creator<PopularColorFamily> {
        override fun createFromParcel(parcel: Parcel): PopularColorFamily {
            return PopularColorFamily(
                ColorFamilyId.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) ColorGrid.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<PopularColorFamily?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.writeToParcel(parcel, 0)
        parcel.writeInt(image)
        parcel.writeString(text)
        // The 1 or 0 flag goes before the grid so the reader knows whether to read one.
        if (colorGrid != null) {
            parcel.writeInt(1)
            colorGrid.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

    }
}
