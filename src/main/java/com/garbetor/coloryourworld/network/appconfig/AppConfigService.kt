/*
 * Retrofit endpoint fetching the raw config from a caller-supplied full URL.
 */
package com.garbetor.coloryourworld.network.appconfig

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface AppConfigService {
    @GET
    fun getAppConfig(@Url fullUrl: String): Call<AppConfigApiResponse>
}
