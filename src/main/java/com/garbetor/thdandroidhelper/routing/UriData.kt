package com.garbetor.thdandroidhelper.routing

import android.net.Uri

/**
 * Query data a router appends to its own uri. The uri given (e.g. "?from=home") carries the
 * query parameters; a null uri carries none.
 */
open class UriData(val uri: Uri? = null) {

    /**
     * Appends every query parameter of this data's uri, repeated keys included, to the builder.
     */
    fun appendAsQuery(builder: Uri.Builder): Uri.Builder {
        uri?.let { data ->
            data.queryParameterNames.forEach { name ->
                data.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
            }
        }
        return builder
    }

    /**
     * The query data alone, as a relative uri ("?key=value").
     */
    fun buildUri(): Uri = appendAsQuery(Uri.Builder()).build()
}
