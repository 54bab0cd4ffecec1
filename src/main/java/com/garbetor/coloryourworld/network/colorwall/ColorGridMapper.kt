package com.garbetor.coloryourworld.network.colorwall

import com.garbetor.coloryourworld.network.core.THDResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.colors.ColorGrid
import com.garbetor.coloryourworld.shared.data.colors.ColorGridResponse

class ColorGridMapper : THDResponseMapper<ColorGridApiResponse, ColorGridResponse> {

    override fun logicErrors(from: ColorGridApiResponse): NetworkError? {
        // An empty list counts as an error, but a null list does not.
        return if (from.colors?.isEmpty() == true) {
            NetworkError(description = "No colors found")
        } else { null }
    }

    /**
     * colors!! throws when colors is null, a case logicErrors does not flag.
     */
    override fun success(from: ColorGridApiResponse): ColorGridResponse {
        return ColorGridResponse(
            colorGrid = ColorGrid(mapApiColorToTHDColor(from.colors!!))
        )
    }
}
