/*
 * Parcels a grid of colors as a count followed by each color, and reads back that count and then
 * exactly that many colors.
 */
package com.garbetor.coloryourworld.shared.data.colors

import android.os.Parcel
import android.os.Parcelable
import com.garbetor.coloryourworld.shared.data.THDColor
import java.util.ArrayList

data class ColorGrid(val colors: List<THDColor>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(colors.size)
        colors.forEach { it.writeToParcel(dest, 0) }
    }

    companion object CREATOR : Parcelable.Creator<ColorGrid> {
        override fun createFromParcel(parcel: Parcel): ColorGrid {
            val colorCount = parcel.readInt()
            // Presizes the list to the count; for zero the loop does not run and an empty grid
            // results.
            val colorList = ArrayList<THDColor>(colorCount)
            (0 until colorCount).forEach {
                colorList.add(THDColor.CREATOR.createFromParcel(parcel))
            }
            return ColorGrid(colorList)
        }

        override fun newArray(size: Int): Array<ColorGrid?> {
            return arrayOfNulls(size)
        }
    }
}
