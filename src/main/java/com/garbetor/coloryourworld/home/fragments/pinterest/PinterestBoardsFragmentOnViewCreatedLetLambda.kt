/*
 * Fetches a user's info and boards on the IO dispatcher, then displays the first name.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestUserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PinterestBoardsFragmentOnViewCreatedLetLambda(private val userId: String, private val fragment: PinterestBoardsFragment) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            fragment.userInfo = fragment.fetchUserInfo(userId)
            fragment.fetchBoards(userId)
        }
        // Runs on the caller's dispatcher after the IO block returns, so userInfo is already
        // assigned.
        fragment.displayUserFirstNameIfPossible()
    }
}
