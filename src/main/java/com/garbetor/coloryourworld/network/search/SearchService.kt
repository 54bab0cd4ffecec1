/*
 * Declares Retrofit GET requests to a caller-supplied absolute URL, returning either a Call or an
 * RxJava Single of SearchApiResponse.
 */
package com.garbetor.coloryourworld.network.search

import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface SearchService {

    @GET
    fun getSearchResults(
        @Url
        fullUrl: String
    ): Call<SearchApiResponse>

    @GET
    fun getSearchResultsObservable(
        @Url
        fullUrl: String
    ): Single<SearchApiResponse>

}
