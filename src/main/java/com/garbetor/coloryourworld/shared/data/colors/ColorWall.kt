/*
 * Parcels a color wall as the family map's size plus key and value pairs, then the brand as a
 * Serializable, then the default family id; reading must follow this exact order.
 */
package com.garbetor.coloryourworld.shared.data.colors

import android.os.Parcel
import android.os.Parcelable

data class ColorWall(val colorFamilyMap: Map<ColorFamilyId, ColorFamily>, val brand: Brand, val defaultColorFamilyId: ColorFamilyId) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(colorFamilyMap.size)
        colorFamilyMap.entries.forEach {
            it.key.writeToParcel(dest, 0)
            // writeValue only handles types Parcel supports, so each ColorFamily must be
            // Parcelable or Serializable or writing fails.
            dest.writeValue(it.value)
        }
        dest.writeSerializable(brand)
        defaultColorFamilyId.writeToParcel(dest, 0)
    }

    companion object CREATOR : Parcelable.Creator<ColorWall> {
        override fun createFromParcel(parcel: Parcel): ColorWall {
            val mapSize = parcel.readInt()
            val colorWallMap = mutableMapOf<ColorFamilyId, ColorFamily>()
            (0 until mapSize).forEach {
                // Values are read with ColorFamily's class loader and cast back; entries keep the
                // written order.
                colorWallMap[ColorFamilyId.CREATOR.createFromParcel(parcel)] = parcel.readValue(ColorFamily::class.java.classLoader) as ColorFamily
            }
            val brand = parcel.readSerializable() as Brand
            val defaultId = ColorFamilyId.CREATOR.createFromParcel(parcel)
            return ColorWall(colorWallMap, brand, defaultId)
        }

        override fun newArray(size: Int): Array<ColorWall?> {
            return arrayOfNulls(size)
        }
    }
}
