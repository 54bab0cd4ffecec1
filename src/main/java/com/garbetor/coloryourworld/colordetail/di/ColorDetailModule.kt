/*
 * Supplies the color-detail bindings to ColorDetailComponent. It holds the activity, an optional
 * cached ColorDetails and the viewed color, and builds one SuggestionsRepo and one
 * SuggestionsService per component.
 */
package com.garbetor.coloryourworld.colordetail.di

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.di.THDApi
import com.garbetor.coloryourworld.colordetail.ColorDetailActivity
import com.garbetor.coloryourworld.colordetail.data.SuggestionsRepo
import com.garbetor.coloryourworld.network.suggestions.SuggestionsService
import com.garbetor.coloryourworld.shared.data.details.ColorDetail
import com.garbetor.coloryourworld.shared.data.details.ColorDetails

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
class ColorDetailModule(
    private val colorDetailActivity: ColorDetailActivity,
    private val cachedColorDetails: ColorDetails?,
    private val colorDetail: ColorDetail
) {

    @ColorDetailScope
    @Provides
    fun provideActivity(): ColorDetailActivity {
        return colorDetailActivity
    }

    /**
     * Scoped, so the activity and fragment injected by the same component share one repo and one
     * cache. The cache starts from the ColorDetails given to this module, and when that is null
     * the first fetch goes to the network.
     */
    @ColorDetailScope
    @Provides
    fun provideSuggestionRepo(
        colorApplication: ColorApplication,
        suggestionsService: SuggestionsService,
        favoriteRepo: FavoritePaperRepo
    ): SuggestionsRepo {
        return SuggestionsRepo(
            colorDetail,
            cachedColorDetails,
            colorApplication,
            suggestionsService,
            favoriteRepo
        )
    }


    /**
     * The service comes from the Retrofit instance qualified with THDApi.
     */
    @ColorDetailScope
    @Provides
    fun provideColorDetailService(@THDApi retrofit: Retrofit): SuggestionsService {
        return retrofit.create(SuggestionsService::class.java)
    }

}
