/*
 * Builds the analytics key-value payload for the home screen and sends it as an event or a state
 * through the inherited layer. A caller passes one of the nested enum states to trackAction or
 * trackState. That state is stored as the current track, and paintBaseAnalyticsData then merges
 * the parent's map with fixed homepage values and entries for that state. Per-card details
 * (position and visible card text) are mutable fields on the enum constants, so a caller must
 * assign them on the constant before tracking for them to reach the payload.
 */
package com.garbetor.coloryourworld.home.analyitics

import com.garbetor.coloryourworld.base.analytics.PaintAnalytics
import com.garbetor.coloryourworld.base.analytics.PaintAnalyticsLayer
import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates
import com.garbetor.coloryourworld.base.analytics.PaintRecyclerView

import java.util.HashMap

/**
 * The PaintAnalytics instance is only handed to the parent layer; this class keeps no reference of
 * its own.
 */
class HomeAnalytics(paintAnalytics: PaintAnalytics) :
    PaintAnalyticsLayer(paintAnalytics) {

    /**
     * Starts at HOMEPAGE_STATE, so a payload built before any tracking call takes the homepage
     * branch. Each trackAction or trackState call replaces it before the payload is built.
     */
    private var currentTrack: PaintGlobalStates = HomePageAnalyticsStates.HOMEPAGE_STATE

    /**
     * Read by paintBaseAnalyticsData to pick which when branch adds entries.
     */
    private fun trackCurrentState(): PaintGlobalStates { return currentTrack }

    /**
     * Each constant's message is both the event or state name and a value inside the payload. Enum
     * constants are single shared instances, so cardPosition and visibleCard assigned on a
     * constant persist across calls and are shared by every HomeAnalytics instance until
     * overwritten.
     */
    enum class HomePageAnalyticsStates(val analyticsStateMessage: String) : PaintRecyclerView {
        HOMEPAGE_STATE("homepage") {
            // Position 0 and empty card text remain in effect until a caller assigns them; every
            // constant repeats this same pair.
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        },
        HERO_CAROUSEL_ACTION("hero carousel") {
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        },
        PINTEREST_ACTION("pinterest") {
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        },
        OMBER_WALL_ACTION("omber wall action") {
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        },
        LIVING_ROOM_ACTION("living room color moods") {
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        },
        POPULAR_COLORS_ACTION("popular") {
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        },
        OMBER_WALL_FULL("omber wall video") {
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        },
        HOW_TO_PAINT_FULL("how to paint video") {
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        },
        BEDROOM_COLORS_MOOD_ACTION("bedroom color moods") {
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        },
        RANDOM_COLOR_BANNER_ACTION("random color banner") {
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        },
        PINTEREST_CONNECT_CARD_ACTION("connect with pinterest card") {
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        },
        PINTEREST_BOARD_CAROUSEL_ACTION("personalized pinterest card") {
            override var cardPosition: Int = 0
            override var visibleCard: String = ""
        }
    }

    /**
     * The parent's map is the base, and each put here replaces any value it already had under the
     * same key. Puts inside the when block in turn replace the fixed ones just above.
     */
    override fun paintBaseAnalyticsData(): HashMap<String, String> {
        return super.paintBaseAnalyticsData().apply {
            // These seven keys always get the homepage message, whatever the current state is.
            put("prop8", HomePageAnalyticsStates.HOMEPAGE_STATE.analyticsStateMessage)
            put("prop30", HomePageAnalyticsStates.HOMEPAGE_STATE.analyticsStateMessage)
            put("prop71", HomePageAnalyticsStates.HOMEPAGE_STATE.analyticsStateMessage)
            put("eVar8", HomePageAnalyticsStates.HOMEPAGE_STATE.analyticsStateMessage)
            put("eVar17", HomePageAnalyticsStates.HOMEPAGE_STATE.analyticsStateMessage)
            put("prop2", HomePageAnalyticsStates.HOMEPAGE_STATE.analyticsStateMessage)
            put("prop1", HomePageAnalyticsStates.HOMEPAGE_STATE.analyticsStateMessage)

            // Only constants of HomePageAnalyticsStates match a branch; any other
            // PaintGlobalStates adds nothing beyond the fixed keys. This method sets pageName only
            // for the homepage state and the two Pinterest card states.
            when (trackCurrentState()) {
                HomePageAnalyticsStates.HOMEPAGE_STATE -> {
                    put("prop1", HomePageAnalyticsStates.HOMEPAGE_STATE.analyticsStateMessage)
                    put("pageName", HomePageAnalyticsStates.HOMEPAGE_STATE.analyticsStateMessage)
                }
                HomePageAnalyticsStates.HERO_CAROUSEL_ACTION -> {
                    // prop70 joins the message and the position with a pipe. For example, the hero
                    // carousel at cardPosition 3 gives "hero carousel|3".
                    put("prop70", HomePageAnalyticsStates.HERO_CAROUSEL_ACTION.analyticsStateMessage + "|" + HomePageAnalyticsStates.HERO_CAROUSEL_ACTION.cardPosition)
                    put("eVar123", HomePageAnalyticsStates.HERO_CAROUSEL_ACTION.visibleCard)
                }
                HomePageAnalyticsStates.BEDROOM_COLORS_MOOD_ACTION -> {
                    put("prop70", HomePageAnalyticsStates.BEDROOM_COLORS_MOOD_ACTION.analyticsStateMessage + "|" + HomePageAnalyticsStates.BEDROOM_COLORS_MOOD_ACTION.cardPosition)
                    put("eVar123", HomePageAnalyticsStates.BEDROOM_COLORS_MOOD_ACTION.visibleCard)
                }
                HomePageAnalyticsStates.HOW_TO_PAINT_FULL -> {
                    put("prop70", HomePageAnalyticsStates.HOW_TO_PAINT_FULL.analyticsStateMessage + "|" + HomePageAnalyticsStates.HOW_TO_PAINT_FULL.cardPosition)
                    put("eVar123", HomePageAnalyticsStates.HOW_TO_PAINT_FULL.visibleCard)
                }
                HomePageAnalyticsStates.OMBER_WALL_FULL -> {
                    put("prop70", HomePageAnalyticsStates.OMBER_WALL_FULL.analyticsStateMessage + "|" + HomePageAnalyticsStates.OMBER_WALL_FULL.cardPosition)
                    put("eVar123", HomePageAnalyticsStates.OMBER_WALL_FULL.visibleCard)
                }
                HomePageAnalyticsStates.LIVING_ROOM_ACTION -> {
                    put("prop70", HomePageAnalyticsStates.LIVING_ROOM_ACTION.analyticsStateMessage + "|" + HomePageAnalyticsStates.LIVING_ROOM_ACTION.cardPosition)
                    put("eVar123", HomePageAnalyticsStates.LIVING_ROOM_ACTION.visibleCard)
                }
                HomePageAnalyticsStates.OMBER_WALL_ACTION -> {
                    put("prop70", HomePageAnalyticsStates.OMBER_WALL_ACTION.analyticsStateMessage + "|" + HomePageAnalyticsStates.OMBER_WALL_ACTION.cardPosition)
                    put("eVar123", HomePageAnalyticsStates.OMBER_WALL_ACTION.visibleCard)
                }
                HomePageAnalyticsStates.PINTEREST_ACTION -> {
                    put("prop70", HomePageAnalyticsStates.PINTEREST_ACTION.analyticsStateMessage + "|" + HomePageAnalyticsStates.PINTEREST_ACTION.cardPosition)
                    put("eVar123", HomePageAnalyticsStates.PINTEREST_ACTION.visibleCard)
                }
                HomePageAnalyticsStates.POPULAR_COLORS_ACTION -> {
                    put("prop70", HomePageAnalyticsStates.POPULAR_COLORS_ACTION.analyticsStateMessage + "|" + HomePageAnalyticsStates.POPULAR_COLORS_ACTION.cardPosition)
                    put("eVar123", HomePageAnalyticsStates.POPULAR_COLORS_ACTION.visibleCard)
                }
                HomePageAnalyticsStates.RANDOM_COLOR_BANNER_ACTION -> {
                    put("prop70", HomePageAnalyticsStates.RANDOM_COLOR_BANNER_ACTION.analyticsStateMessage + "|" + HomePageAnalyticsStates.RANDOM_COLOR_BANNER_ACTION.cardPosition)
                    put("eVar123", HomePageAnalyticsStates.RANDOM_COLOR_BANNER_ACTION.visibleCard)
                }
                HomePageAnalyticsStates.PINTEREST_CONNECT_CARD_ACTION -> {
                    // pageName here is the card's visibleCard text rather than a fixed message, so
                    // it carries whatever the caller last assigned.
                    put("pageName", HomePageAnalyticsStates.PINTEREST_CONNECT_CARD_ACTION.visibleCard)
                    put("prop70", HomePageAnalyticsStates.PINTEREST_CONNECT_CARD_ACTION.analyticsStateMessage + "|" + HomePageAnalyticsStates.PINTEREST_CONNECT_CARD_ACTION.cardPosition)
                    put("eVar123", HomePageAnalyticsStates.PINTEREST_CONNECT_CARD_ACTION.visibleCard)
                    // Replaces the "homepage" value put into eVar17 above with "connect with
                    // pinterest card".
                    put("eVar17", HomePageAnalyticsStates.PINTEREST_CONNECT_CARD_ACTION.analyticsStateMessage)
                    put("eVar25", "color app")
                }
                HomePageAnalyticsStates.PINTEREST_BOARD_CAROUSEL_ACTION -> {
                    put("prop70", HomePageAnalyticsStates.PINTEREST_BOARD_CAROUSEL_ACTION.analyticsStateMessage + "|" + HomePageAnalyticsStates.PINTEREST_BOARD_CAROUSEL_ACTION.cardPosition)
                    // Like the connect card, this branch sets pageName from visibleCard and adds
                    // eVar25. Unlike it, eVar17 is left at "homepage".
                    put("pageName", HomePageAnalyticsStates.PINTEREST_BOARD_CAROUSEL_ACTION.visibleCard)
                    put("eVar123", HomePageAnalyticsStates.PINTEREST_BOARD_CAROUSEL_ACTION.visibleCard)
                    put("eVar25", "color app")
                }
            }
        }
    }

    /**
     * The state is stored first because paintBaseAnalyticsData reads currentTrack. The cast
     * requires the state to be a HomePageAnalyticsStates; any other type throws
     * ClassCastException, and by then currentTrack has already been replaced.
     */
    override fun trackAction(state: PaintGlobalStates) {
        currentTrack = state
        // The event name is the state's message, for example "popular" for POPULAR_COLORS_ACTION.
        // The payload is rebuilt on each call, so it reflects the card fields as they are at that
        // moment.
        trackEvent((currentTrack as HomePageAnalyticsStates).analyticsStateMessage, paintBaseAnalyticsData())
    }

    override fun trackState(state: PaintGlobalStates) {
        currentTrack = state
        // Follows the same flow as trackAction, but passes the message and payload to the parent's
        // two-argument trackState instead of trackEvent.
        super.trackState((currentTrack as HomePageAnalyticsStates).analyticsStateMessage, paintBaseAnalyticsData())
    }
}
