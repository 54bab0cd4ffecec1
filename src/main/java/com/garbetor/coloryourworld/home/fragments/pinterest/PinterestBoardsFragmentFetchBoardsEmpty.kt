package com.garbetor.coloryourworld.home.fragments.pinterest

/**
 * Shows the empty layout after fetching boards.
 */
internal fun PinterestBoardsFragment.showEmptyLayoutAfterBoards() {
    // Delegates directly; nothing here checks whether boards are actually empty.
    showEmptyLayout()
}
