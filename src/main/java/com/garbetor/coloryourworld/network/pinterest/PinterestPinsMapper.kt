/*
 * Maps a decoded page of pins to PaginatedPins. Both methods first log through Timber when a tree
 * is planted, or else report that the logger was never set up. errors always returns null, so it
 * never reports a failure. success keeps only usable pins and passes the bookmark through.
 */
package com.garbetor.coloryourworld.network.pinterest

import android.util.Log
import com.garbetor.coloryourworld.network.core.ExternalResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestPin
import com.garbetor.coloryourworld.shared.data.pinterest.PaginatedPins
import timber.log.Timber

class PinterestPinsMapper : ExternalResponseMapper<PinterestPinsResponse, PaginatedPins> {

    override fun errors(from: PinterestPinsResponse): NetworkError? {
        if(Timber.treeCount() != 0) {
            Timber.d("fetchExternalResponseMapper Error")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        return null
    }

    override fun success(from: PinterestPinsResponse): PaginatedPins {

        if(Timber.treeCount() != 0) {
            Timber.d("fetchExternalResponseMapper Success")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        // A pin is kept only if it has a board and all five string fields are non-empty. For
        // example, a page of three pins where one has no board and one has an empty dominant_color
        // maps to a one-item list. Dropped pins leave no trace.
        val list = mutableListOf<MappedPinterestPin>()
        from.pins.forEach { pin ->
            pin.board?.let { board ->
                if (pin.created_at.isNotEmpty() && pin.id.isNotEmpty() && pin.dominant_color.isNotEmpty() && pin.image_large_url.isNotEmpty() && pin.image_medium_url.isNotEmpty()) {
                    list.add(
                        MappedPinterestPin(
                            id = pin.id,
                            boardId = board.id,
                            boardName = board.name,
                            boardCounts = board.pin_count,
                            created_at = pin.created_at,
                            dominant_color = pin.dominant_color,
                            image_large_url = pin.image_large_url,
                            image_medium_url = pin.image_medium_url
                        )
                    )
                }
            }
        }
        // The bookmark is passed on unchanged, including when it is null.
        return PaginatedPins(list, from.bookmark)
    }
}
