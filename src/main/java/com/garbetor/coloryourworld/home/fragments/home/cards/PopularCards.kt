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
 * The popular colours carousel: one swipeable colour card per HomeRepo popular colour, each with
 * its heart. Favourite changes made elsewhere reach it through HomeFavoritesRepo.
 */
class PopularCards @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val homeFavoritesRepo: HomeFavoritesRepo,
    private val homeRepo: HomeRepo,
    private val picasso: Picasso
) : LinearLayout(context, attrs, defStyleAttr), BaseCard, HomeFavoritesRepo.Listener {

    override val identifier: Int = 5
    private val adapter = CarouselAdapter(observedColors(), homeFavoritesRepo,
        HomeAnalytics.HomePageAnalyticsStates.POPULAR_COLORS_ACTION, picasso)

    val layoutParamsForHome: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = context.dpToPx(23).toInt()
        }

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.card_carousel, this)
        findViewById<TextView>(R.id.carouselTitle).setText(R.string.home_popular_title)
        findViewById<RecyclerView>(R.id.carouselList).let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.adapter = adapter
        }
    }

    override fun observedColors(): List<HomeRepo.CarouselCardData> = homeRepo.getPopularCardData()

    override fun refreshFavorites(colors: List<THDColorProvider>) {
        adapter.refreshAdapter(colors.filterIsInstance<HomeRepo.CarouselCardData>())
    }
}
