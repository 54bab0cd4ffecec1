/*
 * Builds typeahead and search request URLs by filling a map of query parameters and handing it,
 * with the configured base URI, to UriBuilder. Each method returns null when AppConfig has no URI
 * for its service.
 */
package com.garbetor.coloryourworld.shared.data.search

import com.garbetor.coloryourworld.shared.data.core.AppConfig
import com.garbetor.coloryourworld.shared.data.core.UriBuilder

/**
 * Encapsulate uri build requirements.
 */
object SearchUriBuilder {

    fun getTypeaheadEndpoint(appConfig: AppConfig, query: String): String? {
        return appConfig.typeaheadApi()?.let { serviceUri ->
            buildMap {
                put(key = "term", value = query)
            }.let { queries ->
                UriBuilder.buildUri(serviceUri, queryMap = queries)
            }
        }
    }

    /**
     * With the defaults, a query of red and no vendor gives keyword red, pagesize 50, startindex
     * 0, columns 5 and channel mobile.
     */
    fun getSearchEndpoint(
        appConfig: AppConfig,
        query: String,
        vendor: String?,
        pageSize: Int = 50,
        startIndex: Int = 0,
        columns: Int = 5,
    ): String? {
        return appConfig.searchApi()?.let { serviceUri ->
            buildMap {
                put(key = "keyword", value = query)
                // A null vendor leaves the vendor key out instead of sending an empty value.
                if (vendor != null) {
                    put(key = "vendor", value = vendor)
                }
                put(key = "pagesize", value = pageSize.toString())
                put(key = "startindex", value = startIndex.toString())
                put(key = "columns", value = columns.toString())
                put(key = "channel", value = "mobile")
            }.let { queries ->
                UriBuilder.buildUri(serviceUri, queryMap = queries)
            }
        }
    }

}
