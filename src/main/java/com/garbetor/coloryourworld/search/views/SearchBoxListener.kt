/*
 * Declares the callbacks that a search box row sends when tapped: a history, recommendation or
 * trending item, a suggestion pick, or clearing the history.
 */
package com.garbetor.coloryourworld.search.views

import com.garbetor.coloryourworld.shared.data.search.SearchQuery

interface SearchBoxListener {
    fun onHistoryItemClick(searchEntity: SearchQuery)
    fun onRecommendationItemClick(searchEntity: SearchQuery)
    fun onTrendingItemClick(searchEntity: SearchQuery)
    fun onSuggestionSelect(searchEntity: SearchQuery)
    fun onHistoryClear()
}
