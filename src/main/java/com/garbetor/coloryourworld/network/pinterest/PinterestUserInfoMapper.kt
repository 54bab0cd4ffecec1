/*
 * Maps a user info response to MappedPinterestUserInfo by copying full name, large image URL,
 * board count and pin count from the nested info object. The errors method always returns null.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.garbetor.coloryourworld.network.core.ExternalResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestUserInfo

class PinterestUserInfoMapper : ExternalResponseMapper<PinterestUserInfoResponse, MappedPinterestUserInfo> {
    override fun success(from: PinterestUserInfoResponse): MappedPinterestUserInfo =
        MappedPinterestUserInfo(
            full_name = from.info.full_name,
            image_large_url = from.info.image_large_url,
            board_count = from.info.board_count,
            pin_count = from.info.pin_count,
        )
    /**
     * Always null, so failures must come from the transport layer or from parsing, not from this
     * mapper.
     */
    override fun errors(from: PinterestUserInfoResponse): NetworkError? = null
}
