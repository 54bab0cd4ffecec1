/*
 * Maps a color-match response to MatchedColors: logicErrors rejects a reply with no paints or
 * whose first paint has no similar paints, and success ranks that first paint's matches.
 */
package com.garbetor.coloryourworld.network.colormatch

import com.garbetor.coloryourworld.network.core.THDResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.colormatch.MatchedColors

internal class ColorMatchMapper : THDResponseMapper<ColorMatchApiResponse, MatchedColors> {
    override fun logicErrors(from: ColorMatchApiResponse): NetworkError? =
        if (from.paints.isNullOrEmpty() || from.paints.first().similarPaints.isEmpty()) {
            NetworkError(description = "Invalid data from API")
        } else {
            null
        }

    /**
     * Ranks 3, 1, 2 come out as 1, 2, 3, minus any whose rgb fails to parse; paints must be
     * non-null here.
     */
    override fun success(from: ColorMatchApiResponse): MatchedColors {
        return MatchedColors(
            sortedColors = from.paints!!.first().similarPaints
                .asSequence()
                .sortedBy(SimilarPaint::rank)
                .mapNotNull(SimilarPaint::toTHDColor)
                .toList()
        )
    }
}
