/*
 * Wraps a URL and its source label, which defaults to "external", as a Parcelable. writeToParcel
 * writes url before source, and createFromParcel reads them in that same order, so the two must
 * change together.
 */
package com.garbetor.coloryourworld.shared.data.web

import android.os.Parcel
import android.os.Parcelable

data class WebViewData(val url: String, val source: String = "external") : Parcelable {
    companion object CREATOR : Parcelable.Creator<WebViewData> {
        override fun createFromParcel(parcel: Parcel) = WebViewData(
            parcel.readString()!!,
            parcel.readString()!!
        )
        override fun newArray(size: Int) = kotlin.arrayOfNulls<WebViewData>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(source)
    }
}
