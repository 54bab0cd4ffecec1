/*
 * Loads similar and coordinating color suggestions plus order links for one color, and keeps them
 * in cachedColorDetails. fetchRemoteSuggestions serves the cache when it is set, and otherwise
 * calls the service with up to three attempts. Both cached and fetched data pass through
 * mapToColorDetails, which removes the viewed color, refreshes favorite flags and rewrites the
 * cache. getSuggestions and updateFavorite only read that cache, so a fetch or a seeded value must
 * come first. updateFavorite saves the change through favoriteRepo and mirrors the flag in both
 * cached lists.
 */
package com.garbetor.coloryourworld.colordetail.data

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.analytics.favorites.FavoritesAnalytics
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.network.core.retrofit.defaultShouldRetry
import com.garbetor.coloryourworld.network.core.retrofit.THDNetworkExecutor
import com.garbetor.coloryourworld.network.suggestions.PIPUrlBuilder
import com.garbetor.coloryourworld.network.suggestions.SuggestionsMapper
import com.garbetor.coloryourworld.network.suggestions.SuggestionsService
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.details.ColorDetail
import com.garbetor.coloryourworld.shared.data.details.ColorDetails
import com.garbetor.coloryourworld.shared.data.details.OrderData
import com.garbetor.coloryourworld.shared.data.details.SuggestionData
import com.garbetor.coloryourworld.shared.data.details.SuggestionType
import com.garbetor.coloryourworld.shared.data.details.Suggestions
import com.garbetor.coloryourworld.shared.data.details.SuggestionsUriBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext


const val KEY_CACHED_COLOR_DETAILS = "KEY_CACHED_COLOR_DETAILS"

/**
 * cachedColorDetails can be seeded through the constructor, in which case the first fetch makes no
 * network call.
 */
class SuggestionsRepo(
    private val colorDetail: ColorDetail,
    var cachedColorDetails: ColorDetails?,
    private val colorApplication: ColorApplication,
    private val suggestionsService: SuggestionsService,
    private val favoriteRepo: FavoritePaperRepo
) {

    suspend fun fetchRemoteSuggestions(): Result<ColorDetails> {
        // Even cached data goes back through mapToColorDetails, so favorite flags are read again
        // and the cache is replaced with a fresh copy.
        if (cachedColorDetails != null) {
            return mapToColorDetails(cachedColorDetails!!)
        }

        // appConfig!! throws if the config is null; a null endpoint returns an ErrorResult without
        // touching the network.
        val uri = SuggestionsUriBuilder.getSuggestionsEndpoint(
            colorApplication.appConfig!!,
            colorDetail.thdColor.number,
            colorDetail.thdColor.vendor
        ) ?: return Result.ErrorResult(NetworkError(description = "Could not create request"))

        val apiResult = THDNetworkExecutor()
            .execute(
                mapper = SuggestionsMapper(PIPUrlBuilder),
                call = {
                    val request = suggestionsService.getColorSuggestions(uri)
                    val times = 3
                    var currentDelay = 100L
                    // Retries the request with an exponentially growing delay
                    for (attempt in 0 until times) {
                        try {
                            // A Retrofit Call can run only once, so any attempt after the first
                            // uses a clone of it.
                            val attemptCall = if (request.isExecuted) request.clone() else request
                            return@execute attemptCall.execute()
                        } catch (e: Exception) {
                            // The last attempt or any exception that defaultShouldRetry rejects is
                            // rethrown. Otherwise the loop waits 100 ms after the first failure
                            // and 200 ms after the second, so three failures cost about 300 ms of
                            // waiting.
                            if (attempt == times - 1 || !defaultShouldRetry(e)) throw e
                        }
                        delay(currentDelay)
                        currentDelay *= 2
                    }
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                }
            )

        // Any result that is not a Success is returned unchanged, and the cache stays as it was.
        if (apiResult !is Result.Success) {
            return apiResult
        }
        return mapToColorDetails(apiResult.data)
    }

    /**
     * The fetch runs on IO; null when it failed.
     */
    suspend fun fetchColorDetails(): ColorDetails? =
        (withContext(Dispatchers.IO) { fetchRemoteSuggestions() } as? Result.Success)?.data

    /**
     * Returns null until the cache is filled. SIMILAR picks the similar list and any other type
     * picks the coordinating list, each with favorite flags read fresh from favoriteRepo.
     */
    suspend fun getSuggestions(suggestionType: SuggestionType): SuggestionData? {
        return cachedColorDetails?.let { resp ->
            val details =
                if (suggestionType == SuggestionType.SIMILAR) resp.suggestions.similarColors.colors else resp.suggestions.coordinatingColors.colors
            SuggestionData(details.map { color -> color.copy(thdColor = color.thdColor.copy(favorite = favoriteRepo.isFavorite(color.thdColor))) })
        }
    }

    suspend fun updateFavorite(
        colorDetail: ColorDetail,
        suggestionType: SuggestionType,
        favorited: Boolean
    ): SuggestionData {
        // The favorite is saved through favoriteRepo, tagged with the color-details analytics
        // state, before the cache is touched.
        favoriteRepo.updateFavorite(
            colorDetail.thdColor,
            favorited,
            FavoritesAnalytics.FavoritesAnalyticsStats.FAVORITES_COLOR_DETAILS
        )

        // Throws if nothing has been fetched yet. Every entry equal to the given color has its
        // cached flag set to favorited, in both lists.
        val suggestionData1 = cachedColorDetails!!.suggestions.similarColors.colors.map { color ->
            if (color.thdColor == colorDetail.thdColor) {
                color.copy(thdColor = color.thdColor.copy(favorite = favorited))
            } else {
                color
            }
        }.let { SuggestionData(it) }

        val suggestionData2 =
            cachedColorDetails!!.suggestions.coordinatingColors.colors.map { color ->
                if (color.thdColor == colorDetail.thdColor) {
                    color.copy(thdColor = color.thdColor.copy(favorite = favorited))
                } else {
                    color
                }
            }.let { SuggestionData(it) }

        // Both lists are written back so later reads of cachedColorDetails see the new flags.
        cachedColorDetails = cachedColorDetails!!.copy(
            suggestions = Suggestions(
                similarColors = suggestionData1,
                coordinatingColors = suggestionData2
            )
        )

        // Both lists were updated, but only the list for the requested type is returned.
        return when (suggestionType) {
            SuggestionType.SIMILAR -> suggestionData1
            SuggestionType.COORDINATING -> suggestionData2
        }
    }

    /**
     * Always returns Success and replaces cachedColorDetails. Suggestions are matched by number
     * only, so viewing color number X turns the list [X, Y] into [Y], even if the X in the list
     * has another vendor.
     */
    internal suspend fun mapToColorDetails(data: ColorDetails): Result<ColorDetails> {
        // Destructuring takes the first two components of ColorDetails as suggestions and order
        // data, in that order.
        val (suggestions, orderData) = data
        val similarColors =
            suggestions.similarColors.colors.filter { it.thdColor.number != colorDetail.thdColor.number }
                .map { color -> color.copy(thdColor = color.thdColor.copy(favorite = favoriteRepo.isFavorite(color.thdColor))) }
        val coordinatingColors =
            suggestions.coordinatingColors.colors.filter { it.thdColor.number != colorDetail.thdColor.number }
                .map { color -> color.copy(thdColor = color.thdColor.copy(favorite = favoriteRepo.isFavorite(color.thdColor))) }

        // OrderData is rebuilt from just the sample and buy URLs.
        cachedColorDetails = ColorDetails(
            Suggestions(
                similarColors = SuggestionData(similarColors),
                coordinatingColors = SuggestionData(coordinatingColors)
            ),
            OrderData(orderData.sampleUrl, orderData.buyUrl)
        )

        return Result.Success(cachedColorDetails!!)
    }
}
