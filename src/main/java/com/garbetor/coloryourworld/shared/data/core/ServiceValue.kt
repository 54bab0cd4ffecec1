package com.garbetor.coloryourworld.shared.data.core

/**
 * Base URL that UriBuilder extends with path segments and query parameters.
 */
data class ServiceValue(val url: String)
