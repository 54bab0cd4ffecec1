/*
 * Declares a Retrofit GET whose full URL the caller supplies, returning the raw response body.
 */
package com.garbetor.coloryourworld.network.reactnative

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface RNScriptService
{
    @GET
    fun getRNScript(@Url fullUrl: String): Call<ResponseBody>
}
