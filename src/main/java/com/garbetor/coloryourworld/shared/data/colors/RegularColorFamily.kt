/*
 * Holds a color family with an optional map of nav bar items and an optional default item, and
 * converts it to and from a Parcel. The reader in CREATOR takes fields in exactly the order
 * writeToParcel writes them: id, image and text; then a flag, a size and key-value pairs for the
 * map; then a flag and the default item.
 */
package com.garbetor.coloryourworld.shared.data.colors

import android.os.Parcel
import android.os.Parcelable

data class RegularColorFamily(
    override val id: ColorFamilyId,
    override val image: Int,
    override val text: String = id.text,
    val navBarItemMap: Map<NavBarItemId, NavBarItem>? = null,
    val defaultNavBarItem: NavBarItemId? = null
) : Parcelable, ColorFamily {
    companion object CREATOR : Parcelable.Creator<RegularColorFamily> {
        override fun createFromParcel(parcel: Parcel): RegularColorFamily {
            val id = ColorFamilyId.CREATOR.createFromParcel(parcel)
            val image = parcel.readInt()
            val text = parcel.readString()!!
            val navBarItemMap: Map<NavBarItemId, NavBarItem>? =
                if (parcel.readInt() != 0) {
                    // The size written before the pairs sets both the starting capacity and how
                    // many pairs are read, and LinkedHashMap keeps the pairs in the order they
                    // were written.
                    parcel.readInt().let { size ->
                        LinkedHashMap<NavBarItemId, NavBarItem>(size).apply {
                            repeat(size) {
                                put(
                                    parcel.readParcelable<NavBarItemId>(NavBarItemId::class.java.classLoader)!!,
                                    parcel.readParcelable<NavBarItem>(NavBarItem::class.java.classLoader)!!
                                )
                            }
                        }
                    }
                } else {
                    null
                }
            val defaultNavBarItem =
                if (parcel.readInt() != 0) parcel.readParcelable<NavBarItemId>(NavBarItemId::class.java.classLoader) else null
            return RegularColorFamily(id, image, text, navBarItemMap, defaultNavBarItem)
        }

        override fun newArray(size: Int): Array<RegularColorFamily?> {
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
        if (navBarItemMap != null) {
            parcel.writeInt(1)
            // The count goes before the entries so the reader knows how many pairs to read; an
            // empty map is written as 1 then 0, with no pairs.
            parcel.writeInt(navBarItemMap.size)
            navBarItemMap.forEach {
                parcel.writeParcelable(it.key, 0)
                parcel.writeParcelable(it.value, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (defaultNavBarItem != null) {
            parcel.writeInt(1)
            parcel.writeParcelable(defaultNavBarItem, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
