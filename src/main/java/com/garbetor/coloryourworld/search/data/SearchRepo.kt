/*
 * Wraps the search and typeahead network services so that callers always get a Single that
 * succeeds with a response object. Thrown exceptions and stream errors are both turned into
 * responses that carry an error field. getSearchResults builds the endpoint from the app config
 * and the request's brand filter. It then converts the network response with the map extension,
 * which relies on toColor and on the favorites repo. A response naming a color family returns a
 * family-only result; otherwise the color list is built and each color is flagged as favorite or
 * not.
 */
package com.garbetor.coloryourworld.search.data

import android.util.Log

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.analytics.search.SearchAnalytics
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.network.core.ErrorResponse
import com.garbetor.coloryourworld.network.search.SearchService
import com.garbetor.coloryourworld.network.typeahead.TypeaheadResponse
import com.garbetor.coloryourworld.network.typeahead.TypeaheadService
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.colors.Brand
import com.garbetor.coloryourworld.shared.data.search.BrandFilter
import com.garbetor.coloryourworld.shared.data.search.SearchApiRequest
import com.garbetor.coloryourworld.shared.data.search.SearchApiResponse
import com.garbetor.coloryourworld.shared.data.search.SearchUriBuilder

import io.reactivex.Single

import timber.log.Timber

class SearchRepo(
    private val colorApplication: ColorApplication,
    private val searchService: SearchService,
    private val typeaheadService: TypeaheadService,
    private val favoriteRepo: FavoritePaperRepo
) {
    /**
     * Built once per repo from the device id, and used only by map when a result has no color
     * family.
     */
    private val searchAnalytics: SearchAnalytics = SearchAnalytics(
        PaintBasicAnalytics(
            DeviceUtils.getDeviceId(colorApplication)
        )
    )

    fun getTypeaheadSuggestions(query: String): Single<TypeaheadResponse> {
        // The try catches synchronous failures, such as a null appConfig hitting the !! or the
        // endpoint builder throwing. onErrorReturn handles errors the Single emits later. Both
        // yield the same TYPEAHEAD_ERR response with null suggestions.
        return try {
            val endpoint = SearchUriBuilder.getTypeaheadEndpoint(colorApplication.appConfig!!, query)
            // A null endpoint is passed on as an empty string instead of failing here.
            typeaheadService.getSuggestionsObservable(endpoint ?: "")
                .onErrorReturn {
                    TypeaheadResponse(
                        null,
                        ErrorResponse("TYPEAHEAD_ERR", "TYPEAHEAD_ERR")
                    )
                }
        } catch (ex: Exception) {
            Single.just(
                TypeaheadResponse(
                    null,
                    ErrorResponse("TYPEAHEAD_ERR", "TYPEAHEAD_ERR")
                )
            )
        }
    }

    fun getSearchResults(searchApiRequest: SearchApiRequest): Single<SearchApiResponse> {
        return try {
            // BrandFilter.All becomes null, so brand?.apiParam is null and the endpoint builder
            // gets no brand parameter.
            val brand = if (searchApiRequest.userSearchRequest.filter.brandFilter is BrandFilter.All) {
                null
            } else {
                searchApiRequest.userSearchRequest.filter.brandFilter
            }
            val endpoint = SearchUriBuilder.getSearchEndpoint(
                colorApplication.appConfig!!,
                searchApiRequest.userSearchRequest.searchQuery,
                brand?.apiParam,
                searchApiRequest.maxCount,
                searchApiRequest.startIndex
            )
            searchService.getSearchResultsObservable(
                endpoint ?: ""
            )
                .map { it.map() }
                .onErrorReturn {
                    // Logs through Timber only when a tree is planted; otherwise it writes a wtf
                    // log saying the logger is missing.
                    if (Timber.treeCount() != 0) {
                        Timber.e("SearchService exception = " + it.message)
                    } else {
                        Log.wtf("THDLogger", "Logger has not been initialized")
                    }
                    // Stream errors become a response carrying SEARCH_RETROFIT_EX and the
                    // throwable's message, so subscribers see a success that holds an error.
                    SearchApiResponse(
                        error = NetworkError("SEARCH_RETROFIT_EX", it.message)
                    )
                }
        } catch (ex: Exception) {
            if (Timber.treeCount() != 0) {
                Timber.e("SearchService exception = " + ex.message)
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            Single.just(SearchApiResponse(error = NetworkError("SEARCH_RETROFIT_EX", ex.message)))
        }
    }

    /**
     * Checks run in a fixed order: errorResponse first, then colorFamily, then the colors list.
     * The first match decides the result.
     */
    fun com.garbetor.coloryourworld.network.search.SearchApiResponse.map(): SearchApiResponse {
        if (errorResponse != null) {
            return SearchApiResponse(
                error = NetworkError(errorResponse!!.id, errorResponse!!.description)
            )
        }

        try {
            searchReport?.colorFamily?.let {
                if (Timber.treeCount() != 0) {
                    Timber.d("Color Family detected : $it")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }

                // When a family is present, colors are never read and no analytics state is
                // tracked.
                val response = SearchApiResponse(colorFamily = it)
                try {
                    // Uses the label of the first selected refinement in the first dimension as
                    // the brand. If that lookup throws, the brand falls back to Brand.All.apiParam
                    // and the family response is still returned.
                    val refinementItem =
                        dimensions?.getOrNull(0)?.refinements?.filter { it.selected == true }
                    if (refinementItem?.isNotEmpty() == true) {
                        response.refinementBrand = refinementItem[0].label
                    }
                } catch (e: Exception) {
                    response.refinementBrand = Brand.All.apiParam
                }
                return response
            }
            searchAnalytics.trackState(SearchAnalytics.SearchAnalyticsStates.SEARCH_RESULT_LANDING)
            if (Timber.treeCount() != 0) {
                Timber.d("No color family found. Check for color list")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }

            // Any missing rgb, name, vendor or number, or an rgb that toColor cannot parse (null,
            // then !!), throws. The outer catch then turns the whole page into a SEARCH_APIDATA_EX
            // error rather than dropping one item.
            val thdColorResults = colors?.map {
                val thdColor = THDColor(
                    it.rgb!!.toColor()!!,
                    it.colorName!!,
                    it.vendor!!,
                    it.colorNumber!!
                )
                // Favorite status is looked up synchronously, once per color.
                thdColor.copy(favorite = favoriteRepo.isFavoriteSync(thdColor))
            }
            // A null colors list gives an empty list, and a missing totalColors gives 0.
            return SearchApiResponse(
                thdColorList = thdColorResults ?: listOf(),
                totalPossibleItems = searchReport?.totalColors ?: 0
            )
        } catch (ex: Exception) {
            return SearchApiResponse(error = NetworkError("SEARCH_APIDATA_EX", ex.message))
        }
    }

    /**
     * Parses colon-separated components, for example "12:34:56" into Color(12, 34, 56). Fewer than
     * three pieces or a non-integer piece returns null, and pieces after the third are ignored.
     */
    fun String.toColor(): Color? {
        return try {
            val pieces = this.split(":")
            Color(r = pieces[0].toInt(), g = pieces[1].toInt(), b = pieces[2].toInt())
        } catch (e: Exception) {
            null
        }
    }
}
