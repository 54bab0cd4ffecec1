/*
 * Builds a home-screen card that shows a horizontal carousel of banners from a HomeCardMeta.Hero,
 * one banner per page. The init block inflates the card layout and then sets up its RecyclerView.
 * That setup uses HeroAdapter, a horizontal LinearLayoutManager, a PagerSnapHelper so each swipe
 * settles on a single page, and a SnapIndicator decoration that reports snaps back to onSnapped.
 * HeroAdapter loads each banner image through the injected Picasso, prefetches the neighbouring
 * pages and fills in the title and message text. It also turns a short tap into an analytics
 * event, followed by navigation to either a color-details screen or the colors screen.
 */
package com.garbetor.coloryourworld.home.fragments.home.cards

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.base.ColorActivity
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.routing.ColorsRouter
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics.HomePageAnalyticsStates
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics.HomePageAnalyticsStates.HERO_CAROUSEL_ACTION
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.home.HERO_META_ID
import com.garbetor.coloryourworld.shared.data.home.HeroBanner
import com.garbetor.coloryourworld.shared.data.home.HomeCardMeta
import com.garbetor.thdandroidhelper.extensions.getDefaultOptions
import com.garbetor.thdandroidhelper.snapview.SnapIndicator

import timber.log.Timber

class HeroCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    private val heroCard: HomeCardMeta.Hero,
    private val picasso: Picasso
) : RelativeLayout(context, attrs, defStyleAttr), BaseCard,
    SnapIndicator.SnapListener {

    /**
     * Analytics tracker built from this device's id; the adapter's tap handler records the
     * carousel action through it.
     */
    val homeCardAnalytics: HomeAnalytics = HomeAnalytics(
        PaintBasicAnalytics(
            DeviceUtils.getDeviceId(context)
        )
    )
    /**
     * Declared without an initializer, so Kotlin requires init to assign it, which it does right
     * after inflating the layout.
     */
    var heroRecycler: RecyclerView

    override val identifier: Int = HERO_META_ID


    /**
     * Returns a new params object on every read, with full parent width and a height that wraps
     * the card's content, for placing the card inside a FrameLayout.
     */
    val layoutParamsForHome: FrameLayout.LayoutParams
        get() = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

    init {
        // Inflating with this card as the root attaches the layout to the card and returns the
        // card itself, so findViewById searches the inflated children.
        val view = View.inflate(context, R.layout.hero_card, this)
        heroRecycler = view.findViewById(R.id.heroRecycler)
        heroRecycler.apply {
            // With no item animator, item changes are applied without the default change
            // animations.
            itemAnimator = null
            adapter = HeroAdapter(heroCard.banners)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            //Snap Helper to snap the images
            val snapHelper: SnapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(this)

            //Snap Listener
            addItemDecoration(SnapIndicator(-1, -1, snapListener = this@HeroCard))
        }
    }

    /**
     * Inner class, so it can use the card's picasso, identifier and homeCardAnalytics; it keeps
     * the banner list it was given at construction and never changes it.
     */
    inner class HeroAdapter(val heroBannerList: List<HeroBanner>) :
        RecyclerView.Adapter<HeroAdapter.HeroViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeroViewHolder =
            HeroViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.hero_card_item, parent, false)
            )

        override fun getItemCount(): Int = heroBannerList.size
        override fun onBindViewHolder(holder: HeroViewHolder, position: Int) {
            // Logs through Timber only when a tree is planted; otherwise it writes a wtf entry
            // saying the logger is not set up, and it does so on every bind while no tree exists.
            if (Timber.treeCount() != 0) {
                Timber.d("hero onBindViewHolder $position")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            // No fade-in animation is used and no placeholder is set while the image loads.
            picasso.load(heroBannerList[position].image).noFade().noPlaceholder()
                .into(holder.heroImage)

            // Warms Picasso's cache for the pages on either side, so a swipe can show them without
            // waiting for a download.
            prefetchNearbyImages(heroBannerList, position)
            holder.heroTitle.text = heroBannerList[position].bannerTittle
            holder.heroTmessage.text = heroBannerList[position].bannerActionTitle

            //Setting onclickListeners
            holder.itemView.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                    // A tap counts only on ACTION_UP when the press lasted under 200 ms. For
                    // example, down at 1000 and up at 1150 gives 150, which tracks and navigates,
                    // while up at 1250 gives 250 and is ignored.
                    if (motionEvent.action == MotionEvent.ACTION_UP && motionEvent.eventTime - motionEvent.downTime < 200) {
                        // The card's identifier, not the adapter position, is stored as the card
                        // position, and the visible card field is set to the action's own message
                        // before tracking.
                        HomePageAnalyticsStates.HERO_CAROUSEL_ACTION.cardPosition = identifier
                        HomePageAnalyticsStates.HERO_CAROUSEL_ACTION.visibleCard =
                            HERO_CAROUSEL_ACTION.analyticsStateMessage
                        homeCardAnalytics.trackAction(HERO_CAROUSEL_ACTION)
                        // A banner without a uri is still tracked but does not navigate.
                        heroBannerList[position].uri?.let { uri ->
                            if (uri.path?.equals("/details") == true) {
                                val extras = ColorDetailsRouter.supportedExtrasMap()
                                // The color sent under "thdColor" depends only on the page: page 1
                                // gets one preset THDColor and every other page gets the other
                                // preset, whatever the banner holds.
                                if (position == 1) {
                                    val color = Color(0, 204, 216, 207)
                                    extras.put(
                                        "thdColor",
                                        THDColor(
                                            color,
                                            "Breezeway",
                                            "Behr",
                                            "MQ3-21", favorite = false
                                        )
                                    )

                                } else {
                                    val color = Color(0, 154, 167, 124)
                                    extras.put(
                                        "thdColor",
                                        THDColor(
                                            color,
                                            "Guacamole",
                                            "PPG - Glidden",
                                            "PPG1121-5", favorite = false
                                        )
                                    )
                                }
                                // The cast requires the view's context to be a ColorActivity,
                                // otherwise it throws ClassCastException; that activity's
                                // coordinator layout supplies the default options for the route.
                                ColorDetailsRouter(view.context).start(
                                    ColorDetailsRouter.Data(),
                                    getDefaultOptions((view.context as ColorActivity).getColorCordinatorLayout()),
                                    extras.toMap()
                                )
                            } else {
                                ColorsRouter(view.context).start(ColorsRouter.Data())
                            }
                        }
                    }
                    // Returning true consumes every touch event on the item, including the down
                    // event, so the item gets no other click or touch handling.
                    return true
                }
            })
        }

        /**
         * Fetches without displaying the images at currentPosition - 1 and + 1, skipping whichever
         * neighbour does not exist. With 3 banners, position 0 fetches 1, position 1 fetches 0 and
         * 2, and position 2 fetches 1; with a single banner nothing is fetched.
         */
        private fun prefetchNearbyImages(banners: List<HeroBanner>, currentPosition: Int) {
            if (currentPosition != 0) {
                picasso.load(banners[currentPosition - 1].image).fetch()
            }
            if (currentPosition != banners.lastIndex) {
                picasso.load(banners[currentPosition + 1].image).fetch()
            }
        }

        /**
         * Looks up the item's three views once per holder, so binding does not search the layout
         * again.
         */
        inner class HeroViewHolder constructor(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var heroImage = itemView.findViewById<ImageView>(R.id.heroImage)
            var heroTitle = itemView.findViewById<TextView>(R.id.heroTitle)
            var heroTmessage = itemView.findViewById<TextView>(R.id.heroMessage)
        }
    }

    /**
     * Called by SnapIndicator when the carousel settles on a page; it only logs the position.
     */
    override fun onSnapped(position: Int) {
        if (Timber.treeCount() != 0) {
            Timber.d("Hero snapped to $position")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
    }
}
