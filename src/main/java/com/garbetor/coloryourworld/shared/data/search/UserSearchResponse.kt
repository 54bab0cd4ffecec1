/*
 * Pairs an API search request with its response in one Parcelable. Each part writes itself into
 * the shared parcel, and the creator rebuilds both parts in the same order.
 */
package com.garbetor.coloryourworld.shared.data.search

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

data class UserSearchResponse(
    val apiRequest: SearchApiRequest = SearchApiRequest(),
    val apiResponse: SearchApiResponse = SearchApiResponse(),
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The request goes first because createFromParcel reads the request before the response,
        // so swapping these two lines would misread the data.
        apiRequest.writeToParcel(parcel, 0)
        apiResponse.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Creator<UserSearchResponse> {
            override fun createFromParcel(parcel: Parcel): UserSearchResponse {
                val request: SearchApiRequest = SearchApiRequest.CREATOR.createFromParcel(parcel)
                val response: SearchApiResponse = SearchApiResponse.CREATOR.createFromParcel(parcel)
                return UserSearchResponse(request, response)
            }

            override fun newArray(size: Int): Array<UserSearchResponse?> {
                return arrayOfNulls(size)
            }
        }

    }

}
