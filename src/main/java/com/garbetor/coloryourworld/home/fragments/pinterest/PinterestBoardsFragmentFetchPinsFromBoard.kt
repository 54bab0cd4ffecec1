/*
 * Passes the board id and access token unchanged to fetchPinsFromSingleBoard.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

internal suspend fun PinterestBoardsFragment.fetchPinsFromBoard(
    boardId: String,
    accessToken: String
) = fetchPinsFromSingleBoard(boardId, accessToken)
