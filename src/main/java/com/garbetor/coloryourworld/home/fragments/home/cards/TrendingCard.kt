/*
 * Fills a CarouselCard with HomeRepo's Pinterest colours, identified by TRENDING_META_ID and
 * tracked under the Pinterest analytics state.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.util.AttributeSet
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.coloryourworld.shared.data.home.TRENDING_META_ID

/**
 * The Pinterest trending colours carousel: a card per HomeRepo Pinterest colour.
 */
class TrendingCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    homeFavoritesRepo: HomeFavoritesRepo,
    homeRepo: HomeRepo,
    picasso: Picasso
) : CarouselCard(context, attrs, defStyleAttr, homeFavoritesRepo, homeRepo, picasso,
    TRENDING_META_ID, HomeAnalytics.HomePageAnalyticsStates.PINTEREST_ACTION, R.string.home_trending_title) {

    /**
     * Read while CarouselCard builds its adapter, so it uses only homeRepo from the base and no
     * state of its own.
     */
    override fun observedColors(): List<HomeRepo.CarouselCardData> = homeRepo.getPinterestCardData()
}
