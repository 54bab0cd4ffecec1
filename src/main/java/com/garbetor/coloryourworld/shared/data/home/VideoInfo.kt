package com.garbetor.coloryourworld.shared.data.home

import android.os.Parcel
import android.os.Parcelable

// This model is used to hold information about Video
// seekingPosition holds the current playback position of the video.

data class VideoInfo(var video: String, var seekingPosition: Int = 0,
                     val videoAction: String?) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel: video, seekingPosition, then
     * videoAction.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(video)
        parcel.writeInt(seekingPosition)
        parcel.writeString(videoAction)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoInfo> {
        override fun createFromParcel(parcel: Parcel): VideoInfo {
            // video is non-null, so a null string read here throws; videoAction may come back
            // null.
            return VideoInfo(parcel.readString()!!, parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<VideoInfo?> {
            return arrayOfNulls(size)
        }
    }

}
