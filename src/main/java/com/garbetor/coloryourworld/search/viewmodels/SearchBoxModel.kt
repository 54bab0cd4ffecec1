package com.garbetor.coloryourworld.search.viewmodels

// Generates a sub-header model
fun mapToSubheader(text: String) = SearchBoxItem(text = text, itemType = SearchBoxItemType.SUBHEADER)

// Generates a clear history list item
fun mapToClearHistory(text: String) = SearchBoxItem(text = text, itemType = SearchBoxItemType.CLEAR_HISTORY)

// Generates an item in the user's search history
fun mapToHistoryItem(text: String) = SearchBoxItem(text = text, itemType = SearchBoxItemType.HISTORY_ITEM)

// Generates an item in the trending list
fun mapToTrending(text: String) = SearchBoxItem(text = text, itemType = SearchBoxItemType.TRENDING_ITEM)

// Generates a recommendation item, highlighting every case-insensitive match of the user's query
fun mapToRecommendation(text: String, userQuery: String) : SearchBoxItem {
    val searchTermMatches = ArrayList<Pair<Int, Int>>()
    var nextSearchIndex = 0
    // An empty query yields an empty list, not null. The loop also stops once no further match
    // exists.
    while (userQuery.isNotEmpty() && nextSearchIndex < text.length) {
        val nextIndex = text.indexOf(userQuery, nextSearchIndex, true)
        if (nextIndex < 0) break

        // The end is inclusive. For text "red paint paint" and query "Paint", the matches are (4,
        // 8) and (10, 14).
        val indexMinusOne = nextIndex+userQuery.length-1
        searchTermMatches.add(Pair(nextIndex, indexMinusOne))
        // Searching resumes after the whole match, so overlaps are skipped: "aa" in "aaa" gives
        // only (0, 1).
        nextSearchIndex = indexMinusOne + 1
    }
    return SearchBoxItem(
        text = text,
        itemType = SearchBoxItemType.RECOMMENDATION_ITEM,
        highlighted = searchTermMatches)
}
