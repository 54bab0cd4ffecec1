/*
 * Holds a board's id, name, count, image URL and pins, and copies them through a Parcel. Equality
 * and hashing rest on id alone. writeToParcel and createFromParcel must keep one field order, and
 * both hand each pin to MappedPinterestPin.
 */
package com.garbetor.coloryourworld.shared.data.pinterest

import android.os.Parcel
import android.os.Parcelable

/**
 * (Domain) Data Model for holding a mapped representation of a board
 */
data class MappedPinterestBoard(val id: String, val name: String, val count: Int, val imageUrlLarge: String?,
        val pins: MutableList<MappedPinterestPin> = mutableListOf()) : Parcelable {


    /**
     * Replaces data-class equality: two boards with the same id are equal even if name, count,
     * imageUrlLarge or pins differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is MappedPinterestBoard) return false
        return other.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(count)
        parcel.writeString(imageUrlLarge)
        // The pin count goes before the pins so the reader knows how many follow; two pins write
        // 2, then each pin's fields back to back.
        parcel.writeInt(pins.size)
        for (pin in pins)
            pin.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MappedPinterestBoard> {
        override fun createFromParcel(parcel: Parcel): MappedPinterestBoard {
            val pins = mutableListOf<MappedPinterestPin>()
            // Reads in write order; a null id or name fails at !! with a NullPointerException.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val count = parcel.readInt()
            val imageUrlLarge = parcel.readString()
            var size = parcel.readInt()
            // Counts down from the written size, so 3 reads three pins and 0 reads none.
            while (size != 0) {
                pins.add(MappedPinterestPin.createFromParcel(parcel))
                size--
            }
            return MappedPinterestBoard(id, name, count, imageUrlLarge, pins)
        }

        override fun newArray(size: Int): Array<MappedPinterestBoard?> {
            return arrayOfNulls(size)
        }
    }
}
