/*
 * Carries a startup destination Uri and named extras across a Parcel. writeToParcel writes the
 * Uri, then the entry count, then each key and value, and CREATOR must read them back in exactly
 * that order.
 */
package com.garbetor.coloryourworld.shared.data.startup

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class StartupRoutingData(
    val destination: Uri,
    val extras: Map<String, Parcelable?> = mapOf()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<StartupRoutingData> {
        override fun createFromParcel(parcel: Parcel) = StartupRoutingData(
            destination = parcel.readParcelable<Uri>(StartupRoutingData::class.java.classLoader)!!,
            extras = mutableMapOf<String, Parcelable?>().also { map ->
                repeat(parcel.readInt()) { map[parcel.readString()!!] = parcel.readParcelable<Parcelable>(StartupRoutingData::class.java.classLoader) }
            }
        )

        override fun newArray(size: Int) = kotlin.arrayOfNulls<StartupRoutingData>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(destination, flags)
        dest.writeInt(extras.size)
        extras.forEach {
            dest.writeString(it.key)
            dest.writeParcelable(it.value, flags)
        }
    }


}
