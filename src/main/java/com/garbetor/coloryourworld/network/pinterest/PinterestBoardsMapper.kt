/*
 * Turns a parsed boards response into a PaginatedBoard by copying each board's id, name, thumbnail
 * URL and pin count and passing the bookmark through unchanged. errors always returns null, so
 * this mapper never reports a NetworkError.
 */
package com.garbetor.coloryourworld.network.pinterest

import com.garbetor.coloryourworld.network.core.ExternalResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import com.garbetor.coloryourworld.shared.data.pinterest.PaginatedBoard

class PinterestBoardsMapper : ExternalResponseMapper<PinterestBoardsResponse, PaginatedBoard> {
  /**
   * The thumbnail URL is stored in the imageUrlLarge field.
   */
  override fun success(from: PinterestBoardsResponse): PaginatedBoard =
    PaginatedBoard(
      boards = from.boards.map { board ->
        MappedPinterestBoard(
          id = board.id,
          name = board.name,
          imageUrlLarge = board.image_thumbnail_url,
          count = board.pin_count
        )
      },
      bookmark = from.bookmark
    )

  override fun errors(from: PinterestBoardsResponse): NetworkError? = null
}
