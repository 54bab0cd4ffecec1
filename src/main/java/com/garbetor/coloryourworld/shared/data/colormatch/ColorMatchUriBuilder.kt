/*
 * Builds the color match request URI for one color from the configured API base, or yields null
 * when the config has no color match API.
 */
package com.garbetor.coloryourworld.shared.data.colormatch

import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.core.AppConfig
import com.garbetor.coloryourworld.shared.data.core.UriBuilder

object ColorMatchUriBuilder {

    fun getColorMatchEndpoint(appConfig: AppConfig, color: Color) =
        appConfig.colorMatchApi()?.let { api ->
            UriBuilder.buildUri(api, queryMap = mapOf(
                "rgbs" to color.toColorMatchRequest(),
                "numofpaintsperRgb" to "3",
                "version" to "model1",
                "appid" to "consumerApp")
            )
        }

    /**
     * Joins the channels with colons, so r=255, g=0, b=10 becomes "255:0:10".
     */
    private fun Color.toColorMatchRequest(): String {
        return "$r:$g:$b"
    }
}
