/*
 * Turns a parsed board search response into a list of MappedPinterestBoard, one per board and in
 * the same order. pin_count becomes count and image_thumbnail_url becomes imageUrlLarge. The
 * mapper never reports an error from the body.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.garbetor.coloryourworld.network.core.ExternalResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard

class PinterestSearchMapper : ExternalResponseMapper<PinterestSearchResponse, List<MappedPinterestBoard>> {
    override fun success(from: PinterestSearchResponse): List<MappedPinterestBoard> {
        // An empty boards list yields an empty result rather than null.
        return mutableListOf<MappedPinterestBoard>().also { list ->
            from.boards.forEach {
                list.add(
                    MappedPinterestBoard(
                        id = it.id,
                        name = it.name,
                        count = it.pin_count,
                        imageUrlLarge = it.image_thumbnail_url
                    )
                )
            }
        }
    }

    override fun errors(from: PinterestSearchResponse): NetworkError? = null
}
