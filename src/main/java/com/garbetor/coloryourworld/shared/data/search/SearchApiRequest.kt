/*
 * Bundles a user search with a paging window (start index, page size, known total) and parcels it
 * by hand. Reading and writing must use the same field order.
 */
package com.garbetor.coloryourworld.shared.data.search

import android.os.Parcel
import android.os.Parcelable

data class SearchApiRequest(
    val userSearchRequest: UserSearchRequest = UserSearchRequest(),
    val startIndex: Int = 0,
    val maxCount: Int = 50,
    val totalResultItems: Int = 0
) : Parcelable {

    /**
     * True while the start index has not passed the known total, e.g. start 50 with total 50 gives
     * true, but start 100 with total 80 gives false; the defaults (0, 0) also give true.
     */
    fun predicate(): Boolean = startIndex <= totalResultItems

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchApiRequest> = object : Parcelable.Creator<SearchApiRequest> {
            override fun createFromParcel(parcel: Parcel): SearchApiRequest {
                // Reads the nested `UserSearchRequest` first, then `startIndex`, `maxCount` and
                // `totalResultItems`, mirroring `writeToParcel`; changing either order corrupts
                // every field after the change.
                return SearchApiRequest(
                    UserSearchRequest.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<SearchApiRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        userSearchRequest.writeToParcel(parcel, 0)
        parcel.writeInt(startIndex)
        parcel.writeInt(maxCount)
        parcel.writeInt(totalResultItems)
    }
}
