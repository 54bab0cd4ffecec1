/*
 * Carries a search text and a SearchFilter between Android components as a Parcelable. It writes
 * the string first, then has the filter write its own fields.
 */
package com.garbetor.coloryourworld.shared.data.search

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class UserSearchRequest(
    val searchQuery: String = "",
    val filter: SearchFilter = SearchFilter(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchQuery)
        filter.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Creator<UserSearchRequest> {
            override fun createFromParcel(parcel: Parcel): UserSearchRequest {
                val searchQuery: String? = parcel.readString()
                // Reads must follow the write order: first the string, then the filter's fields
                // from the same parcel position.
                val filter: SearchFilter = SearchFilter.CREATOR.createFromParcel(parcel)
                // Throws if the string comes back null.
                return UserSearchRequest(searchQuery!!, filter)
            }

            override fun newArray(size: Int): Array<UserSearchRequest?> {
                return arrayOfNulls(size)
            }
        }

    }

}
