package com.garbetor.coloryourworld.home.fragments.pinterest

/**
 * Entry point for inserting prepared boards into UI.
 */
internal fun PinterestBoardsFragment.showBoardsAt(insertIndex: Int) {
    // insertIndex passes through unchanged; no range check happens here.
    showBoards(insertIndex)
}
