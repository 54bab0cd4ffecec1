/*
 * Carries a user's full name, large image URL, board count and pin count, and passes them through
 * an Android Parcel. writeToParcel writes the two strings and then the two ints, and CREATOR reads
 * them back in that same order.
 */
package com.garbetor.coloryourworld.shared.data.pinterest

import android.os.Parcel
import android.os.Parcelable

data class MappedPinterestUserInfo(val full_name: String? = "", val image_large_url: String? = "", val board_count: Int = 0, val pin_count: Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.full_name)
        parcel.writeString(this.image_large_url)
        parcel.writeInt(this.board_count)
        parcel.writeInt(this.pin_count)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MappedPinterestUserInfo> = object : Parcelable.Creator<MappedPinterestUserInfo> {
            // readString may return null, and the nullable fields accept it, so a null written
            // value comes back as null rather than the empty-string default.
            override fun createFromParcel(inc: Parcel): MappedPinterestUserInfo = MappedPinterestUserInfo(inc.readString(), inc.readString(), inc.readInt(), inc.readInt())
            override fun newArray(size: Int): Array<MappedPinterestUserInfo?> = arrayOfNulls(size)
        }
    }

}
