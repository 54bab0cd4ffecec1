/*
 * Retrofit endpoint fetching similar colors from a caller-supplied full URL.
 */
package com.garbetor.coloryourworld.network.colormatch

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface ColorMatchService {
    @GET
    fun getSimilarColors(@Url fullUrl: String): Call<ColorMatchApiResponse>
}
