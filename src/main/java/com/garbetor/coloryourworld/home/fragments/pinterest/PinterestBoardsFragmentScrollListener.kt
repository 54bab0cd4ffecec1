/*
 * Watches the boards list while it scrolls and, when the final item comes into view and no fetch
 * is running, prepares board data and fetches pins with "bottom" on the IO dispatcher.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads more boards when the list is scrolled to its last item.
 */
internal class PinterestBoardsFragmentScrollListener(
    private val fragment: PinterestBoardsFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = fragment.rvLayoutManager.itemCount
        val lastVisibleItem = fragment.rvLayoutManager.findLastVisibleItemPosition()
        // Skips work while fetching, or when the item count equals the active list's size plus
        // one, e.g. 20 boards and 21 items.
        if (fragment.isFetching || visibleItemCount == (if (fragment.isInSearchMode) fragment.allSearchBoards else fragment.allBoards).size + 1) {
            return
        }
        // Fires only at the final position, e.g. position 20 of 21 items.
        if (lastVisibleItem == visibleItemCount - 1) {
            // Set before launching, so later scroll events return early above.
            fragment.isFetching = true
            fragment.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    fragment.prepareBoardsToShowData()
                    fragment.fetchPinsFromMultipleBoards("bottom")
                }
            }
        }
    }
}
