/*
 * Holds one non-null access token, and the annotation requests a generated Moshi adapter.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinterestAccessTokenResponse(val access_token: String)
