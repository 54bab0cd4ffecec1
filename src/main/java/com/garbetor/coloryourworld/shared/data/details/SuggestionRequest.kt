/*
 * Parcels a THDColor together with a SuggestionType. The enum is stored by its name, so the writer
 * and the reader need the same set of constants.
 */
package com.garbetor.coloryourworld.shared.data.details

import android.os.Parcel
import android.os.Parcelable

import com.garbetor.coloryourworld.shared.data.THDColor

data class SuggestionRequest(val thdColor: THDColor, val suggestionType: SuggestionType) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        thdColor.writeToParcel(parcel, 0)
        // Storing name rather than ordinal means reordering the enum constants leaves the mapping
        // intact.
        parcel.writeString(suggestionType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuggestionRequest> {
        override fun createFromParcel(parcel: Parcel): SuggestionRequest {
            return SuggestionRequest(
                THDColor.CREATOR.createFromParcel(parcel),
                SuggestionType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<SuggestionRequest?> {
            return arrayOfNulls(size)
        }
    }
}
