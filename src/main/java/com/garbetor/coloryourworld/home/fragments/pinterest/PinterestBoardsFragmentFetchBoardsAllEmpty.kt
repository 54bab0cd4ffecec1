package com.garbetor.coloryourworld.home.fragments.pinterest

/**
 * Handles empty full-board result state after fetch attempt.
 */
internal fun PinterestBoardsFragment.showAllBoardsEmptyAfterBoards() {
    // Delegates directly; the caller decides when all boards are empty.
    showAllBoardsEmpty()
}
