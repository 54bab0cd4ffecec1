/*
 * Holds one page of boards together with the bookmark string for the next page, and moves it
 * through a Parcel as a count, then each board in turn, then the bookmark.
 */
package com.garbetor.coloryourworld.shared.data.pinterest

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class PaginatedBoard(val boards:List<MappedPinterestBoard>,val bookmark:String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first so that createFromParcel knows how many boards to read before it
        // reaches the bookmark.
        parcel.writeInt(this.boards.size)
        for (board in this.boards) {
            board.writeToParcel(parcel, 0)
        }
        parcel.writeString(this.bookmark)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaginatedBoard> = object : Parcelable.Creator<PaginatedBoard> {
            override fun createFromParcel(inc: Parcel): PaginatedBoard {
                val size = inc.readInt()
                val boardList: ArrayList<MappedPinterestBoard> = ArrayList(size)
                var i = size
                while (i != 0) {
                    // Each read must consume exactly what that board's writeToParcel wrote, so the
                    // stream stays aligned for the next board and for the bookmark.
                    boardList.add(MappedPinterestBoard.CREATOR.createFromParcel(inc))
                    i--
                }

                return PaginatedBoard(boardList, inc.readString())
            }

            override fun newArray(size: Int): Array<PaginatedBoard?> {
                return arrayOfNulls(size)
            }
        }
    }

}
