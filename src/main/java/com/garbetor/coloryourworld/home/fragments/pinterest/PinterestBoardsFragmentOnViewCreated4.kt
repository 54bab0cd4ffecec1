/*
 * Fetches the fragment's access token from its stored auth code on the IO dispatcher, suspending
 * until done.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PinterestBoardsFragmentOnViewCreated4(private val fragment: PinterestBoardsFragment) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        fragment.fetchAccessToken(fragment.authCode)
    }
}
