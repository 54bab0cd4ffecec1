/*
 * Shows a HomeCards list as a RecyclerView of home screen cards. getItemViewType returns each
 * card's meta id, onCreateViewHolder builds the matching card view and holder from that id, and
 * onBindViewHolder dispatches on the holder's stored identifier. Card views that implement
 * HomeFavoritesRepo.Listener are registered with the favorites repo on attach and in bind, and
 * unregistered on detach, on recycle and on failed recycle. Video holders open a full screen
 * activity when tapped and record an analytics state. Pinterest board view types are turned back
 * into indexes of pinterestBoards by subtracting the starting id.
 */
package com.garbetor.coloryourworld.home.fragments.home

import android.app.Activity
import android.content.SharedPreferences
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.garbetor.coloryourworld.base.analytics.PaintBasicAnalytics
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.base.utils.DeviceUtils
import com.garbetor.coloryourworld.home.R
import com.garbetor.coloryourworld.home.analyitics.HomeAnalytics
import com.garbetor.coloryourworld.home.fragments.home.activity.FullVideoViewActivity
import com.garbetor.coloryourworld.home.fragments.home.cards.BedRoomCard
import com.garbetor.coloryourworld.home.fragments.home.cards.DelightCard
import com.garbetor.coloryourworld.home.fragments.home.cards.EmptyCard
import com.garbetor.coloryourworld.home.fragments.home.cards.HeroCard
import com.garbetor.coloryourworld.home.fragments.home.cards.HomeFavoritesRepo
import com.garbetor.coloryourworld.home.fragments.home.cards.ImageCard
import com.garbetor.coloryourworld.home.fragments.home.cards.LivingRoomCard
import com.garbetor.coloryourworld.home.fragments.home.cards.PeelAndStickCard
import com.garbetor.coloryourworld.home.fragments.home.cards.PinterestBoardCard
import com.garbetor.coloryourworld.home.fragments.home.cards.PinterestConnectCard
import com.garbetor.coloryourworld.home.fragments.home.cards.PinterestToggleCard
import com.garbetor.coloryourworld.home.fragments.home.cards.PopularCards
import com.garbetor.coloryourworld.home.fragments.home.cards.TrendingCard
import com.garbetor.coloryourworld.home.fragments.home.cards.VideoCard
import com.garbetor.coloryourworld.home.fragments.home.ui.THDVideoView
import com.garbetor.coloryourworld.shared.data.home.BEDROOM_META_ID
import com.garbetor.coloryourworld.shared.data.home.DELIGHT_META_ID
import com.garbetor.coloryourworld.shared.data.home.HERO_META_ID
import com.garbetor.coloryourworld.shared.data.home.HomeCardMeta
import com.garbetor.coloryourworld.shared.data.home.HomeCards
import com.garbetor.coloryourworld.shared.data.home.IMAGE_COLOR_MATCH_META_ID
import com.garbetor.coloryourworld.shared.data.home.IMAGE_MY_SPACE_META_ID
import com.garbetor.coloryourworld.shared.data.home.LIVING_META_ID
import com.garbetor.coloryourworld.shared.data.home.PEEL_AND_STICK_ID
import com.garbetor.coloryourworld.shared.data.home.PINTEREST_BOARD_ENDING_ID
import com.garbetor.coloryourworld.shared.data.home.PINTEREST_BOARD_STARTING_ID
import com.garbetor.coloryourworld.shared.data.home.PINTEREST_CONNECT_ID
import com.garbetor.coloryourworld.shared.data.home.PINTEREST_TOGGLE_ID
import com.garbetor.coloryourworld.shared.data.home.POPULAR_META_ID
import com.garbetor.coloryourworld.shared.data.home.TRENDING_META_ID
import com.garbetor.coloryourworld.shared.data.home.VIDEO_BOTTOM_META_ID
import com.garbetor.coloryourworld.shared.data.home.VIDEO_TOP_META_ID
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard

import timber.log.Timber

// Logs through Timber, or reports that no tree has been planted yet
private fun logDebug(message: String) {
    if (Timber.treeCount() != 0) {
        Timber.d(message)
    } else {
        // In this branch the passed message is not written at all; only a fixed notice goes out
        // under the THDLogger tag.
        Log.wtf("THDLogger", "Logger has not been initialized")
    }
}

/**
 * The constructor dependencies are handed to the card views as they are created, so every card of
 * one adapter shares the same repos, preferences and Picasso instance.
 */
class HomeCardsAdapter(
    var cards: HomeCards,
    private val homeRepo: HomeRepo,
    private val homeFavoritesRepo: HomeFavoritesRepo,
    private val pinterestBoards: List<MappedPinterestBoard>,
    private val sharedPreferences: SharedPreferences,
    private val picasso: Picasso,
    private val shouldShowToolTip: Boolean
) : RecyclerView.Adapter<HomeCardsAdapter.HomeCardViewHolder>() {

    companion object {
        /**
         * Set to whichever kind of video card was created most recently; because it lives in the
         * companion it is shared by every adapter instance.
         */
        var isTop = true
    }

    /**
     * identifier is the view type id the card view reports, and onBindViewHolder switches on it
     * rather than on the holder's class.
     */
    abstract inner class HomeCardViewHolder(itemView: View, val identifier: Int)
        : RecyclerView.ViewHolder(itemView) {

        /**
         * Called from onBindViewHolder for every position, and also at creation for video and
         * Pinterest board holders.
         */
        abstract fun bind()
    }

    /**
     * viewType is a HomeCardMeta id, so each branch matches one card kind; the two image ids share
     * ImageCard and pass the id through as the card's identifier, so the view tells them apart.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeCardViewHolder {
        logDebug("homerv onCreateViewHolder $viewType")

        // view types are the HomeCardMeta ids returned by getItemViewType
        if (viewType == DELIGHT_META_ID) {
            val view = DelightCard(parent.context)
            view.layoutParams = view.layoutParamsForHome
            return DelightViewHolder(view, view.identifier)
        } else if (viewType == IMAGE_COLOR_MATCH_META_ID || viewType == IMAGE_MY_SPACE_META_ID) {
            val view = ImageCard(parent.context, identifier = viewType)
            view.layoutParams = view.layoutParamsForHome
            return ImageViewHolder(view, view.identifier)
        } else if (viewType == TRENDING_META_ID) {
            val view = TrendingCard(parent.context, homeFavoritesRepo = homeFavoritesRepo, homeRepo = homeRepo, picasso = picasso)
            view.layoutParams = view.layoutParamsForHome
            return TrendingViewHolder(view, view.identifier)
        } else if (viewType == POPULAR_META_ID) {
            val view = PopularCards(parent.context, homeFavoritesRepo = homeFavoritesRepo, homeRepo = homeRepo, picasso = picasso)
            view.layoutParams = view.layoutParamsForHome
            return PopularViewHolder(view, view.identifier)
        } else if (viewType == VIDEO_TOP_META_ID) {
            // Records that the latest video card built is the top one before the view is created.
            isTop = true
            val view = VideoCard(parent.context, isTop = true)
            view.layoutParams = view.layoutParamsForHome
            val viewHolder = VideoViewHolder(view, view.identifier)
            // Bound once here because bind only sets the top or bottom styling and a click
            // listener that looks up its position when tapped, neither of which depends on the
            // position being bound.
            viewHolder.bind()
            return viewHolder
        } else if (viewType == VIDEO_BOTTOM_META_ID) {
            isTop = false
            val view = VideoCard(parent.context, isTop = false)
            view.layoutParams = view.layoutParamsForHome
            val viewHolder = VideoViewHolder(view, view.identifier)
            viewHolder.bind()
            return viewHolder
        } else if (viewType == HERO_META_ID) {
            // A Hero view type only comes from a Hero card in the list, so first finds one; if
            // several Hero cards exist, every Hero view shows the first.
            val view = HeroCard(parent.context, heroCard = cards.cards.first { it is HomeCardMeta.Hero } as HomeCardMeta.Hero, picasso = picasso)
            view.layoutParams = view.layoutParamsForHome
            return HeroViewHolder(view, view.identifier)
        } else if (viewType == BEDROOM_META_ID) {
            val view = BedRoomCard(parent.context, homeFavoritesRepo = homeFavoritesRepo, homeRepo = homeRepo, picasso = picasso)
            view.layoutParams = view.layoutParamsForHome
            return BedRoomViewHolder(view, view.identifier)
        } else if (viewType == LIVING_META_ID) {
            val view = LivingRoomCard(parent.context, homeFavoritesRepo = homeFavoritesRepo, homeRepo = homeRepo, picasso = picasso)
            view.layoutParams = view.layoutParamsForHome
            return LivingRoomViewHolder(view, view.identifier)
        } else if (viewType == PEEL_AND_STICK_ID) {
            val view = PeelAndStickCard(parent.context, identifier = viewType)
            view.layoutParams = view.layoutParamsForHome
            return PeelAndStickViewHolder(view, view.identifier)
        } else if (viewType == PINTEREST_TOGGLE_ID) {
            val view = PinterestToggleCard(parent.context, viewType = viewType)
            view.layoutParams = view.layoutParamsForHome
            return PinterestToggleViewHolder(view, view.identifier)
        } else if (viewType == PINTEREST_CONNECT_ID) {
            val view = PinterestConnectCard(parent.context, sharedPreferences = sharedPreferences, viewType = viewType)
            view.layoutParams = view.layoutParamsForHome
            return PinterestConnectViewHolder(view, view.identifier)
        } else if (PINTEREST_BOARD_STARTING_ID <= viewType && PINTEREST_BOARD_ENDING_ID >= viewType) {
            // Pinterest board view types carry the board index offset by 1000

            val view = PinterestBoardCard(
                context = parent.context,
                homeRepo = homeRepo,
                pinterestBoard = this.pinterestBoards[viewType - PINTEREST_BOARD_STARTING_ID],
                position = viewType - PINTEREST_BOARD_STARTING_ID,
                picasso = picasso,
                shouldShowToolTip = this.shouldShowToolTip
            )

            view.layoutParams = view.layoutParamsForHome

            // Each board index has its own view type, so RecyclerView only reuses this holder for
            // the same board, which lets the board be fixed at creation and bind do nothing
            // position specific.
            val viewHolder = PinterestBoardViewHolder(view, view.identifier)
            viewHolder.bind()

            return viewHolder

        } else {
            // Any id not matched above, including ones added to HomeCardMeta later, falls back to
            // an empty card.
            val view = EmptyCard(parent.context)
            view.layoutParams = view.layoutParamsForHome
            return EmptyViewHolder(view, view.identifier)
        }
    }

    /**
     * For video holders the card at position is cast to the Video subtype that matches the
     * identifier; a mismatch between list and holder throws ClassCastException.
     */
    override fun onBindViewHolder(holder: HomeCardViewHolder, position: Int) {
        logDebug("homerv onBindViewHolder position $position")

        when (holder.identifier) {

            VIDEO_TOP_META_ID -> {
                // Times setVideo in milliseconds only for the debug log below.
                val start = System.currentTimeMillis()
                holder as VideoViewHolder
                holder.thdVideoView.setVideo((cards.cards[position] as HomeCardMeta.Video.VideoTop).videoInfo)
                val end = System.currentTimeMillis()
                logDebug("Time Diff --${end - start}")
            }

            VIDEO_BOTTOM_META_ID -> {
                val start = System.currentTimeMillis()
                holder as VideoViewHolder
                holder.thdVideoView.setVideo((cards.cards[position] as HomeCardMeta.Video.VideoBottom).videoInfo)
                val end = System.currentTimeMillis()
                logDebug("Time Diff --${end - start}")
            }

            // DelightViewHolder.bind is empty, so this branch binds nothing.
            DELIGHT_META_ID -> {
                holder as DelightViewHolder
                holder.bind()

            }

            PINTEREST_CONNECT_ID -> {
                holder.bind()
            }

            else -> {
                // For trending, popular, bedroom and living room holders, bind registers the card
                // with the favorites repo, which onViewAttachedToWindow also does, so the same
                // view reaches register more than once.
                holder.bind()
            }

        }

    }

    /**
     * An empty card list yields zero items and no holders are created.
     */
    override fun getItemCount() = cards.cards.size

    /**
     * Positions with the same id share one view type and may swap holders between them on
     * recycling.
     */
    override fun getItemViewType(position: Int) = cards.cards[position].id

    /**
     * Registering on attach lets favorites changes reach cards only while they are on screen.
     */
    override fun onViewAttachedToWindow(holder: HomeCardViewHolder) {
        logDebug("onViewAttachedToWindow -> " + holder.identifier)
        super.onViewAttachedToWindow(holder)

        if(holder.itemView is HomeFavoritesRepo.Listener) {
            homeFavoritesRepo.register(holder.itemView as HomeFavoritesRepo.Listener)
        }
    }

    /**
     * Pairs with the register on attach so the repo stops calling views that have scrolled off.
     */
    override fun onViewDetachedFromWindow(holder: HomeCardViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if(holder.itemView is HomeFavoritesRepo.Listener) {
            homeFavoritesRepo.unregister(holder.itemView as HomeFavoritesRepo.Listener)
        }
    }

    /**
     * Unregisters again in case a view was recycled without a detach reaching this adapter.
     */
    override fun onViewRecycled(holder: HomeCardViewHolder) {
        super.onViewRecycled(holder)

        if(holder.itemView is HomeFavoritesRepo.Listener) {
            homeFavoritesRepo.unregister(holder.itemView as HomeFavoritesRepo.Listener)
        }
    }

    /**
     * The repo drops the view before the super result is returned; by default that result is
     * false, and RecyclerView then discards the holder.
     */
    override fun onFailedToRecycleView(holder: HomeCardViewHolder): Boolean {

        if(holder.itemView is HomeFavoritesRepo.Listener) {
            homeFavoritesRepo.unregister(holder.itemView as HomeFavoritesRepo.Listener)
        }

        return super.onFailedToRecycleView(holder)
    }

    /**
     * Used for unknown view types; its card needs no data.
     */
    inner class EmptyViewHolder(itemView: View, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {}

    }

    /**
     * All hero content is given to HeroCard at creation, so bind has nothing to set.
     */
    inner class HeroViewHolder(itemView: HeroCard, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {}

    }

    inner class DelightViewHolder(itemView: DelightCard, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {}

    }

    /**
     * Registers its card as a favorites listener on each bind, as do the popular, bedroom and
     * living room holders below.
     */
    inner class TrendingViewHolder(itemView: TrendingCard, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {
            logDebug("onBind -> TrendingViewHolder")

            if(itemView is HomeFavoritesRepo.Listener) {
                homeFavoritesRepo.register(itemView as HomeFavoritesRepo.Listener)
            }
        }
    }

    inner class PopularViewHolder(itemView: PopularCards, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {
            logDebug("onBind -> PopularViewHolder")

            if(itemView is HomeFavoritesRepo.Listener) {
                homeFavoritesRepo.register(itemView as HomeFavoritesRepo.Listener)
            }
        }
    }

    inner class BedRoomViewHolder(itemView: BedRoomCard, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {
            logDebug("onBind -> BedRoomViewHolder")

            if(itemView is HomeFavoritesRepo.Listener) {
                homeFavoritesRepo.register(itemView as HomeFavoritesRepo.Listener)
            }
        }
    }

    inner class LivingRoomViewHolder(itemView: LivingRoomCard, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {
            logDebug("onBind -> LivingRoomViewHolder")

            if(itemView is HomeFavoritesRepo.Listener) {
                homeFavoritesRepo.register(itemView as HomeFavoritesRepo.Listener)
            }
        }
    }

    inner class ImageViewHolder(itemView: ImageCard, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {}

    }

    inner class PeelAndStickViewHolder(itemView: PeelAndStickCard, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {}

    }

    inner class PinterestToggleViewHolder(itemView: PinterestToggleCard, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {}

    }

    inner class PinterestConnectViewHolder(itemView: PinterestConnectCard, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {}

    }

    /**
     * Its board and position are fixed in onCreateViewHolder, so bind only logs.
     */
    inner class PinterestBoardViewHolder(itemView: PinterestBoardCard, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        override fun bind() {
            logDebug("onBind -> PinterestBoardviewHolder")
        }
    }

    /**
     * Wraps a VideoCard and reaches the THDVideoView inside it, which onBindViewHolder fills with
     * the card's video info.
     */
    inner class VideoViewHolder(itemView: VideoCard, identifier: Int)
        : HomeCardViewHolder(itemView, identifier) {

        val videoCard = itemView
        /**
         * Looked up once per holder; if the card's layout lacks R.id.vvInfo or it is not a
         * THDVideoView, the cast throws when the holder is created.
         */
        var thdVideoView = itemView.findViewById<View>(R.id.vvInfo) as THDVideoView
            get() = field

        override fun bind() {
            // Styles from the card's own isTop flag, not the shared companion value, so top and
            // bottom cards keep their own look.
            thdVideoView.isTop(videoCard.isTop, picasso)
            thdVideoView.setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is removed or awaiting layout,
                // and the tap is then ignored rather than indexing the list with it.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // Pauses the inline video before the full screen activity opens.
                thdVideoView.pauseTHDVideo()
                val intent = Intent(thdVideoView.context, FullVideoViewActivity::class.java)
                // The card is looked up at tap time, so it reflects the list as it is at that
                // moment, not as it was when bind ran.
                val videoData = cards.cards[adapterPosition]
                    when(videoData) {
                        is HomeCardMeta.Video.VideoTop -> {
                            // The shared analytics state object is changed in place, given the
                            // card's meta id and its own message as the visible card, and then
                            // tracked.
                            HomeAnalytics.HomePageAnalyticsStates.OMBER_WALL_FULL.cardPosition = VIDEO_TOP_META_ID
                            HomeAnalytics.HomePageAnalyticsStates.OMBER_WALL_FULL.visibleCard = HomeAnalytics.HomePageAnalyticsStates.OMBER_WALL_FULL.analyticsStateMessage
                            HomeAnalytics(
                                PaintBasicAnalytics(
                                    DeviceUtils.getDeviceId(thdVideoView.context)
                                )
                            ).trackState(
                                HomeAnalytics.HomePageAnalyticsStates.OMBER_WALL_FULL
                            )
                            // The video info goes to the activity under the "VDATA" extra key.
                            intent.putExtra("VDATA", videoData.videoInfo)
                        }
                        else -> {
                            // Any card that is not VideoTop takes this branch and is reported as
                            // the bottom video.
                            HomeAnalytics.HomePageAnalyticsStates.HOW_TO_PAINT_FULL.cardPosition = VIDEO_BOTTOM_META_ID
                            HomeAnalytics.HomePageAnalyticsStates.HOW_TO_PAINT_FULL.visibleCard = HomeAnalytics.HomePageAnalyticsStates.HOW_TO_PAINT_FULL.analyticsStateMessage

                            HomeAnalytics(
                                PaintBasicAnalytics(
                                    DeviceUtils.getDeviceId(thdVideoView.context)
                                )
                            ).trackState(
                                HomeAnalytics.HomePageAnalyticsStates.HOW_TO_PAINT_FULL
                            )
                            // The cast throws ClassCastException if the card at this position is
                            // neither video type.
                            intent.putExtra("VDATA", (videoData as HomeCardMeta.Video.VideoBottom).videoInfo)
                        }
                    }
                (thdVideoView.context as Activity).startActivity(intent)
            }
        }

        /**
         * playVideo, stopPlay, releasePlayer and initializePlayer each forward straight to the
         * same calls on the inner THDVideoView.
         */
        fun playVideo() {
            thdVideoView.playTHDVideo()
        }

        fun stopPlay() {
            thdVideoView.pauseTHDVideo()
        }

        fun releasePlayer() {
            thdVideoView.releasePlayer()
        }

        fun initializePlayer() {
            thdVideoView.initializePlayer()
        }

        /**
         * Returns the inner video view rather than the whole card.
         */
        fun getLayoutView(): View = thdVideoView
    }


}
