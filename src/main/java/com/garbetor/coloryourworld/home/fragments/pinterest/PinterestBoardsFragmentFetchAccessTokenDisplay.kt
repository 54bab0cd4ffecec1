package com.garbetor.coloryourworld.home.fragments.pinterest

/**
 * Displays the Pinterest user's first name, if possible, after the token fetch.
 */
internal fun PinterestBoardsFragment.displayNameAfterAccessToken() {
    // Delegates directly; this wrapper adds no checks of its own.
    displayUserFirstNameIfPossible()
}
