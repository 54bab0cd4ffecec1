/*
 * Base for the home colour carousels. It inflates a titled horizontal list whose adapter is filled
 * from observedColors() once, at construction, and later refreshed with favourites. The adapter
 * also receives the favourites repo, analytics state and Picasso. A subclass chooses which
 * HomeRepo colours to show and passes the id, analytics state and title.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.coloryourworld.shared.protocols.THDColorProvider
import com.garbetor.thdandroidhelper.extensions.dpToPx

/**
 * A colour carousel: one swipeable colour card per colour of [observedColors], each with its
 * heart. Favourite changes made elsewhere reach it through HomeFavoritesRepo.
 */
abstract class CarouselCard(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    homeFavoritesRepo: HomeFavoritesRepo,
    protected val homeRepo: HomeRepo,
    picasso: Picasso,
    override val identifier: Int,
    action: HomeAnalytics.HomePageAnalyticsStates,
    title: Int
) : LinearLayout(context, attrs, defStyleAttr), BaseCard, HomeFavoritesRepo.Listener {

    /**
     * Called from the adapter's initializer while CarouselCard is still being built, before any
     * subclass property is set. An override may therefore rely only on what the base holds, such
     * as homeRepo.
     */
    abstract override fun observedColors(): List<HomeRepo.CarouselCardData>

    private val adapter = CarouselAdapter(observedColors(), homeFavoritesRepo, action, picasso)

    val layoutParamsForHome: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.dpToPx(23).toInt()
        }

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.card_carousel, this)
        findViewById<TextView>(R.id.carouselTitle).setText(title)
        findViewById<RecyclerView>(R.id.carouselList).let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
    }

    override fun refreshFavorites(colors: List<THDColorProvider>) {
        // Keeps only carousel colour entries; any other colour type in the update is dropped
        // before the adapter refreshes.
        adapter.refreshAdapter(colors.filterIsInstance<HomeRepo.CarouselCardData>())
    }
}
