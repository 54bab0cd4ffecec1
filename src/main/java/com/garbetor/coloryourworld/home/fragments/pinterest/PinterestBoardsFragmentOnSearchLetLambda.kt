package com.garbetor.coloryourworld.home.fragments.pinterest

import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Searches with keyword and access token, then either fills the fragment's search boards and loads their
 * pins, or shows the empty-results view.
 */
internal class PinterestBoardsFragmentOnSearchLetLambda(private val accessToken: String, private val fragment: PinterestBoardsFragment, private val keyword: String) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        when (val result = fragment.repo.getSearchResult(keyword, accessToken)) {
            is Result.Success<*> -> {
                fragment.boardsToShow.clear()
                fragment.allSearchBoards.clear()
                for (board in result.data as Iterable<MappedPinterestBoard>) {
                    // Boards with a count of zero are dropped, so a result holding only such
                    // boards reaches the empty branch.
                    if (board.count != 0) {
                        fragment.allSearchBoards.add(board)
                    }
                }
            }
            is Result.ErrorResult -> fragment.handleNetworkError(result.networkError, "search")
        }
        // Runs after either outcome; an error result leaves allSearchBoards as it was.
        if (fragment.allSearchBoards.size > 0) {
            fragment.prepareBoardsToShowData()
            fragment.fetchPinsFromMultipleBoards("search")
        } else {
            // showNoSearchResult is switched to the main dispatcher because this block runs on
            // IO.
            withContext(Dispatchers.Main) {
                fragment.showNoSearchResult()
            }
        }
    }
}
