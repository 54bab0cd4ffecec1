/*
 * Builds the suggestions request URI for one color number and brand from the configured service
 * base, adding fixed version and app id query values.
 */
package com.garbetor.coloryourworld.shared.data.details

import com.garbetor.coloryourworld.shared.data.core.AppConfig
import com.garbetor.coloryourworld.shared.data.core.UriBuilder

object SuggestionsUriBuilder {

    /**
     * Yields null, building nothing, when appConfig has no suggestions API set.
     */
    fun getSuggestionsEndpoint(appConfig: AppConfig, colorNumber: String, brand: String) = appConfig.suggestionsApi()?.let { serviceValue ->
        UriBuilder.buildUri(
            serviceValue,
            queryMap = buildMap {
                put("colornumber", colorNumber)
                put("brand", brand)
                put("version", "model1")
                put("appid", "consumerApp")
            },
        )
    }
}
