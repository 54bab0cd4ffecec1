/*
 * Groups string constants for search requests: a config key plus Request parameter names; query's
 * name is "keyword" and only channel has a fixed value.
 */
package com.garbetor.coloryourworld.shared.data.network

/**
 * Util class for holding appConfig deserialization constants
 */
object SearchConstants {
    const val configKey = "search"

    object Request {
        const val channel = "channel"
        const val channelValue = "mobile"
        const val vendor = "vendor"
        const val query = "keyword"
        const val startindex = "startindex"
        const val pagesize = "pagesize"
        const val columns = "columns"
    }
}
