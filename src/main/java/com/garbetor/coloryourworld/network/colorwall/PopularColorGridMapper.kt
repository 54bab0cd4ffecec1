package com.garbetor.coloryourworld.network.colorwall

import com.garbetor.coloryourworld.network.core.THDResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.colors.ColorGrid
import com.garbetor.coloryourworld.shared.data.colors.ColorGridResponse

class PopularColorGridMapper : THDResponseMapper<NavBarApiResponse, ColorGridResponse> {

    override fun logicErrors(from: NavBarApiResponse): NetworkError? {
        val colors = from.colors

        // Only an explicitly empty colors list is reported here. A null list is not treated as a
        // logic error.
        return if (colors?.isEmpty() == true) {
            NetworkError(
                description = "No colors found"
            )
        } else null
    }

    override fun success(from: NavBarApiResponse): ColorGridResponse {
        // Requires colors to be non-null, or !! throws.
        val grid = mapApiColorToTHDColor(from.colors!!)
        return ColorGridResponse(
            colorGrid = ColorGrid(grid),
        )
    }
}
