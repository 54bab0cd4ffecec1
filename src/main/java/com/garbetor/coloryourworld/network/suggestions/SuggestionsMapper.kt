/*
 * Converts a color detail API response into ColorDetails by mapping similar and coordinating
 * colors into suggestion lists and building the order links through PIPUrlBuilder. Missing lists
 * become empty lists, and this mapper never reports a logic error.
 */
package com.garbetor.coloryourworld.network.suggestions

import com.garbetor.coloryourworld.network.core.THDResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.core.ProductLinkData
import com.garbetor.coloryourworld.shared.data.details.ColorDetails
import com.garbetor.coloryourworld.shared.data.details.OrderData
import com.garbetor.coloryourworld.shared.data.details.SuggestionData
import com.garbetor.coloryourworld.shared.data.details.Suggestions

class SuggestionsMapper(private val pipUriBuilder: PIPUrlBuilder) : THDResponseMapper<ColorDetailApiResponse, ColorDetails> {

    override fun success(from: ColorDetailApiResponse): ColorDetails {
        // mapNotNull drops every entry whose toColorDetail() gives null, and the Elvis operator
        // turns an absent list into an empty one.
        val similarSuggestions = from.similarColors?.mapNotNull { it.toColorDetail() } ?: listOf()
        val coordSuggestions = from.coordinatingColors?.mapNotNull { it.toColorDetail() } ?: listOf()
        val colorProductData = ProductLinkData(
            from.colorName,
            from.colorNumber,
            null
        )
        // The sample URL stays null unless both sample and its canonicalURL are present.
        val sampleUrl = from.sample?.canonicalURL?.let { pipUriBuilder.sampleUrlBuilder(it, colorProductData) }
        // The top sellers URL is built even when there is no canonical URL
        val topSellerUrl = from.topSellers?.canonicalURL.let { pipUriBuilder.sampleUrlBuilder(it, colorProductData) }
        val order = OrderData(sampleUrl, topSellerUrl)
        // Similar colors go in the first slot of Suggestions and coordinating colors in the
        // second.
        val suggestions = Suggestions(SuggestionData(similarSuggestions), SuggestionData(coordSuggestions))
        return ColorDetails(suggestions, order)
    }

    /**
     * Returning null means no response content is treated as an error here.
     */
    override fun logicErrors(from: ColorDetailApiResponse): NetworkError? = null

}
