/*
 * Retrofit endpoints that take a full URL on each call and return nav-bar or color-grid replies as
 * Calls.
 */
package com.garbetor.coloryourworld.network.colorwall

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ColorWallService {

    @GET
    fun getNavBar(@Url fullUrl: String): Call<NavBarApiResponse>

    @GET
    fun getColorGrid(@Url fullUrl: String): Call<ColorGridApiResponse>
}
