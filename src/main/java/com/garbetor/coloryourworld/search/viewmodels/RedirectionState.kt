/*
 * Holds an optional color family, Brand filter and THDColor, and makes them Parcelable with its
 * own methods. writeToParcel writes the three fields in a fixed order, and createFromParcel reads
 * them back in that same order, so the two must change together. Any of the fields may be null.
 */
package com.garbetor.coloryourworld.search.viewmodels

import android.os.Parcel
import android.os.Parcelable
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.colors.Brand

data class RedirectionState(
    val colorFamily: String? = null,
    var colorWallFilter: Brand? = null,
    val thdColor: THDColor? = null
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(colorFamily)
    // Brand is written as a Serializable, so the reader casts it back to Brand? on the way in.
    parcel.writeSerializable(colorWallFilter)
    parcel.writeParcelable(thdColor, flags)
  }

  companion object CREATOR : Parcelable.Creator<RedirectionState> {
    override fun createFromParcel(parcel: Parcel): RedirectionState {
      return RedirectionState(
          parcel.readString(),
          parcel.readSerializable() as Brand?,
          parcel.readParcelable(RedirectionState::class.java.classLoader)
      )
    }

    override fun newArray(size: Int): Array<RedirectionState?> {
      return arrayOfNulls(size)
    }
  }
}
