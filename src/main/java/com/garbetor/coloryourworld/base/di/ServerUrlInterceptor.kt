package com.garbetor.coloryourworld.base.di

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The setting that sends the app's requests to another server: when the system property
 * `stub.server.url` names one (e.g. http://127.0.0.1:8089), each request goes to its scheme, host
 * and port, keeping its own path and query; without it requests go to the hosts they name.
 */
class ServerUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = System.getProperty(SERVER_URL_PROPERTY)?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    companion object {
        const val SERVER_URL_PROPERTY = "stub.server.url"
    }
}
