/*
 * User info payload: the required "data" object is exposed as info.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PinterestUserInfoResponse(
    @Json(name = "data") val info: BasicInfo
)
