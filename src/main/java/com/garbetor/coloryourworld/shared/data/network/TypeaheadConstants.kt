package com.garbetor.coloryourworld.shared.data.network

/**
 * Util class for holding appConfig deserialization constants
 */
object TypeaheadConstants {
    const val configKey = "typeahead"
    object Request {
        /**
         * Typeahead sends the query as term, while search uses keyword.
         */
        const val query = "term"
    }
}
