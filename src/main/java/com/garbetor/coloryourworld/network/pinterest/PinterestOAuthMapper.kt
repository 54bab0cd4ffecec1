/*
 * Turns a Pinterest token response into either an error or the token string: errors reports a
 * NetworkError when access_token is null, empty or whitespace only, and otherwise success returns
 * the token unchanged.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.garbetor.coloryourworld.network.core.ExternalResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError

class PinterestOAuthMapper: ExternalResponseMapper<PinterestAccessTokenResponse, String> {

    override fun errors(from: PinterestAccessTokenResponse): NetworkError? {
        return when(from.access_token.isNullOrBlank()) {
            true -> {
                NetworkError(description = "need access token")
            }
            false -> null
        }
    }

    override fun success(from: PinterestAccessTokenResponse): String = from.access_token
}
