/*
 * Carries a list of matched colors across a Parcel by writing the count and then each color, and
 * rebuilds it by reading that count and then that many colors in the same order.
 */
package com.garbetor.coloryourworld.shared.data.colormatch

import android.os.Parcel
import android.os.Parcelable
import com.garbetor.coloryourworld.shared.data.THDColor
import java.util.ArrayList

data class MatchedColors(val sortedColors: List<THDColor>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.sortedColors.size)
        sortedColors.forEach { it.writeToParcel(dest, 0) }
    }

    companion object CREATOR : Parcelable.Creator<MatchedColors> {
        override fun createFromParcel(parcel: Parcel): MatchedColors {
            // The count must be read first because it tells how many colors follow; a written
            // empty list reads back as an empty list.
            val colorCount = parcel.readInt()
            val colorList = ArrayList<THDColor>(colorCount)
            (0 until colorCount).forEach {
                colorList.add(THDColor.CREATOR.createFromParcel(parcel))
            }
            return MatchedColors(colorList)
        }

        override fun newArray(size: Int): Array<MatchedColors?> {
            return arrayOfNulls(size)
        }
    }
}
