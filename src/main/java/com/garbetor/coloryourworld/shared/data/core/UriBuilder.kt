/*
 * Builds a URL string from a base URL by adding query parameters and then path segments through
 * Android's Uri.Builder.
 */
package com.garbetor.coloryourworld.shared.data.core

import android.net.Uri

object UriBuilder {

    /**
     * A null serviceValue passes a null url on, so the result is null.
     */
    fun buildUri(serviceValue: ServiceValue?, pathParams: List<String>? = null, queryMap: Map<String, String>? = null): String? {
        return buildUri(serviceValue?.url, pathParams, queryMap)
    }

    fun buildUri(url: String?, pathParams: List<String>? = null, queryMap: Map<String, String>? = null): String? {
        try {
            val builder = Uri.parse(url).buildUpon()
            queryMap?.forEach {
                builder.appendQueryParameter(it.key, it.value)
            }
            pathParams?.forEach {
                builder.appendPath(it)
            }
            return builder.build().toString()
        } catch (e: Exception) {
            return null
        }
    }
}
