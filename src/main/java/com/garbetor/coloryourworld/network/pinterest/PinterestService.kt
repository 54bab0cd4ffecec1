/*
 * Retrofit endpoints that each take a complete URL through @Url, so callers build the whole path
 * and query string themselves. Each method returns a Call, which does nothing until it is executed
 * or enqueued. The access-token request is a PUT carrying an Authorization header. getPins and
 * getAllPins parse into the same response type.
 */
package com.garbetor.coloryourworld.network.pinterest

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface PinterestService {
    @GET
    fun getSearchResult(@Url fullUrl: String): Call<PinterestSearchResponse>

    @PUT
    fun getAccessToken(@Url fullUrl: String, @Header("Authorization") authorization: String): Call<PinterestAccessTokenResponse>

    @GET
    fun getBoards(@Url fullUrl: String): Call<PinterestBoardsResponse>

    @GET
    fun getPins(@Url fullUrl: String): Call<PinterestPinsResponse>

    @GET
    fun getUserInfo(@Url fullUrl: String): Call<PinterestUserInfoResponse>

    @GET
    fun getAllPins(@Url fullUrl: String): Call<PinterestPinsResponse>
}
