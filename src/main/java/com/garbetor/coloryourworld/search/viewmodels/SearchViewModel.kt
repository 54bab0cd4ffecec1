/*
 * Internal integer limits for search history, history eviction, suggestions and trending searches.
 */
package com.garbetor.coloryourworld.search.viewmodels

//search history
internal const val SEARCH_HISTORY_COUNT = 3
internal const val HISTORY_EVICT_COUNT = 3

//suggestions
internal const val SUGGESTIONS_MAX_COUNT = 10

//trending searches
internal const val TRENDING_MAX_COUNT = 5
