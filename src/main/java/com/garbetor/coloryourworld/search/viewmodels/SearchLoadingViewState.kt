/*
 * Holds four flags, all false by default: loading and loadingMore, each with a matching error
 * flag. Each flag is written as an int, 1 or 0, in declaration order. createFromParcel reads them
 * back in that same order and treats any nonzero value as true, so reordering either side swaps
 * flags.
 */
package com.garbetor.coloryourworld.search.viewmodels

import android.os.Parcel
import android.os.Parcelable

data class SearchLoadingViewState(
    val loading: Boolean = false,
    val loadingMore: Boolean = false,
    val loadingError: Boolean = false,
    val loadingMoreError: Boolean = false) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (loading) 1 else 0)
        dest.writeInt(if (loadingMore) 1 else 0)
        dest.writeInt(if (loadingError) 1 else 0)
        dest.writeInt(if (loadingMoreError) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SearchLoadingViewState> {
        override fun createFromParcel(source: Parcel): SearchLoadingViewState {
            val loading = source.readInt() != 0
            val loadingMore = source.readInt() != 0
            val loadingError = source.readInt() != 0
            val loadingMoreError = source.readInt() != 0

            return SearchLoadingViewState(loading, loadingMore, loadingError, loadingMoreError)
        }

        override fun newArray(size: Int): Array<SearchLoadingViewState?> = arrayOfNulls(size)
    }
}
