/*
 * Two GET calls to the same caller-built URL. One returns a Retrofit Call to be run explicitly,
 * and the other returns an RxJava Single, which needs an RxJava call adapter registered with
 * Retrofit.
 */
package com.garbetor.coloryourworld.network.typeahead

import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface TypeaheadService {
    @GET
    fun getSuggestions(@Url fullUrl: String): Call<TypeaheadResponse>

    @GET
    fun getSuggestionsObservable(@Url fullUrl: String): Single<TypeaheadResponse>
}
