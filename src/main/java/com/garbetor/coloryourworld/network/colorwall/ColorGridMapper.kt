package com.garbetor.coloryourworld.network.colorwall

import com.garbetor.coloryourworld.network.core.THDResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.colors.ColorGrid
import com.garbetor.coloryourworld.shared.data.colors.ColorGridResponse

class ColorGridMapper : THDResponseMapper<ColorGridApiResponse, ColorGridResponse> {

    override fun logicErrors(from: ColorGridApiResponse): NetworkError? {
        // An empty or null list counts as an error.
        return if (from.colors.isNullOrEmpty()) {
            NetworkError(description = "No colors found")
        } else { null }
    }

    /**
     * colors!! throws when colors is null, a case logicErrors flags first.
     */
    override fun success(from: ColorGridApiResponse): ColorGridResponse {
        return ColorGridResponse(
            colorGrid = ColorGrid(mapApiColorToTHDColor(from.colors!!))
        )
    }
}
