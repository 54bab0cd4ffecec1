package com.garbetor.coloryourworld.shared.data.search

import com.garbetor.coloryourworld.shared.data.core.NetworkData

/**
 * Class object for search typeahead suggestions.
 */
data class SearchSuggestions(
    private val suggestions: List<String>,
) : NetworkData
