package com.garbetor.coloryourworld.network.core.retrofit

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the app's User-Agent and, once the app config has supplied it, the API key to every
 * paint-store API request.
 */
class THDApiInterceptor(private val userAgentHeader: String) : Interceptor {

    @Volatile
    var apiKey: String = ""

    @Volatile
    var inDevEnv: Boolean = false
        private set

    fun setInDevEnv(inDevEnv: Boolean) {
        this.inDevEnv = inDevEnv
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder().header("User-Agent", userAgentHeader)
        if (apiKey.isNotEmpty()) builder.header("apiKey", apiKey)
        return chain.proceed(builder.build())
    }
}
