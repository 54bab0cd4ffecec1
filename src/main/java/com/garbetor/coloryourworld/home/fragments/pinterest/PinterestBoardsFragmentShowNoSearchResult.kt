package com.garbetor.coloryourworld.home.fragments.pinterest

/**
 * Entry point for empty search results.
 */
internal fun PinterestBoardsFragment.showNoSearchResultOnSearch() {
    // Delegates directly; the caller decides that the search found nothing.
    showNoSearchResult()
}
