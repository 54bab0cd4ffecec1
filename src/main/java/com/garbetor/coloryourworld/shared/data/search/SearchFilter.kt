/*
 * Wraps a single `BrandFilter`, defaulting to all brands, and parcels it through
 * `writeParcelable`/`readParcelable` so that the concrete sealed subclass is restored.
 */
package com.garbetor.coloryourworld.shared.data.search

import android.os.Parcel
import android.os.Parcelable

data class SearchFilter(
    val brandFilter: BrandFilter = BrandFilter.All()
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFilter> = object : Parcelable.Creator<SearchFilter> {
            override fun createFromParcel(parcel: Parcel): SearchFilter = SearchFilter(
                parcel.readParcelable<BrandFilter>(SearchFilter::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<SearchFilter?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(brandFilter, flags)
    }
}
