/*
 * Maps the same NavBarApiResponse to a ColorGridResponse and uses only its colors list, ignoring
 * navBars.
 */
package com.garbetor.coloryourworld.network.colorwall

import com.garbetor.coloryourworld.network.core.THDResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.colors.ColorGrid
import com.garbetor.coloryourworld.shared.data.colors.ColorGridResponse

class PopularColorGridMapper : THDResponseMapper<NavBarApiResponse, ColorGridResponse> {

    override fun logicErrors(from: NavBarApiResponse): NetworkError? {
        val colors = from.colors

        // An empty or null colors list is reported here.
        return if (colors.isNullOrEmpty()) {
            NetworkError(
                description = "No colors found"
            )
        } else null
    }

    override fun success(from: NavBarApiResponse): ColorGridResponse {
        // colors is read with !!, which throws if it is null. logicErrors is the method that
        // reports a null or empty list as a NetworkError.
        val grid = mapApiColorToTHDColor(from.colors!!)
        return ColorGridResponse(
            colorGrid = ColorGrid(grid),
        )
    }
}
