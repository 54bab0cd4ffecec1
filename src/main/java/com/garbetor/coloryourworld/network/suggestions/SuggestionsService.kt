/*
 * Retrofit interface that GETs color suggestions from a full URL the caller builds.
 */
package com.garbetor.coloryourworld.network.suggestions

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface SuggestionsService {
    @GET
    fun getColorSuggestions(@Url fullUrl: String): Call<ColorDetailApiResponse>
}
