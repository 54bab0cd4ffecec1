/*
 * Adds favorites-screen data on top of a wrapped PaintAnalytics. trackAction stores the given
 * state, builds the payload and sends it as an event named after that state's analyticsMessage.
 * paintBaseAnalyticsData starts from the wrapped payload and overwrites several keys with
 * favorites text. For four of the six states, it also sets eVar65 and eVar81 from the state.
 */
package com.garbetor.coloryourworld.base.analytics.favorites

import com.garbetor.coloryourworld.base.analytics.AnalyticsConstant
import com.garbetor.coloryourworld.base.analytics.PaintAnalytics
import com.garbetor.coloryourworld.base.analytics.PaintAnalyticsLayer
import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates

class FavoritesAnalytics(paintAnalytics: PaintAnalytics) : PaintAnalyticsLayer(paintAnalytics) {

    val myFavorites = "my favorites"

    /**
     * HIDDEN makes this overload uncallable from Kotlin source while it still satisfies the
     * abstract member; the inherited string-based trackState still forwards to the wrapped object.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "This method is not required for favorites")
    override fun trackState(state: PaintGlobalStates) {
    }

    override fun paintBaseAnalyticsData(): HashMap<String, String> {
        // The map comes from the wrapped object through the layer; with PaintBasicAnalytics it is
        // new on each call, so the edits below stay local to this call.
        val data = super.paintBaseAnalyticsData()
        data[AnalyticsConstant.PROP1] = myFavorites
        data[AnalyticsConstant.PROP2] = myFavorites
        data[AnalyticsConstant.PROP5] = myFavorites

        data[AnalyticsConstant.PROP23] = "guest"
        data[AnalyticsConstant.PROP30] = "guest"
        data[AnalyticsConstant.PROP71] = "list add"
        data[AnalyticsConstant.EVAR8] = "maml"

        // This reads currentState, so calling this method directly before any trackAction throws;
        // enum entries compare by identity.
        if (currentState == FavoritesAnalyticsStats.FAVORITES_HOMEPAGE) {
            // deviceId is a var shared by the enum entry for the whole process and defaults to "",
            // so unless it is set elsewhere this replaces the wrapped eVar65 with an empty string.
            data[AnalyticsConstant.EVAR65] =
                    FavoritesAnalyticsStats.FAVORITES_HOMEPAGE.deviceId
            data[AnalyticsConstant.EVAR81] =
                    FavoritesAnalyticsStats.FAVORITES_HOMEPAGE.analyticsMessage
        } else if (currentState == FavoritesAnalyticsStats.FAVORITES_SEARCH) {
            data[AnalyticsConstant.EVAR65] =
                    FavoritesAnalyticsStats.FAVORITES_SEARCH.deviceId
            data[AnalyticsConstant.EVAR81] =
                    FavoritesAnalyticsStats.FAVORITES_SEARCH.analyticsMessage
        } else if (currentState == FavoritesAnalyticsStats.FAVORITES_COLOR_DETAILS) {
            data[AnalyticsConstant.EVAR65] =
                    FavoritesAnalyticsStats.FAVORITES_COLOR_DETAILS.deviceId
            data[AnalyticsConstant.EVAR81] =
                    FavoritesAnalyticsStats.FAVORITES_COLOR_DETAILS.analyticsMessage
        } else if (currentState == FavoritesAnalyticsStats.FAVORITES_FORCED_TOUCH_MY_SPACE) {
            data[AnalyticsConstant.EVAR65] =
                    FavoritesAnalyticsStats.FAVORITES_FORCED_TOUCH_MY_SPACE.deviceId
            data[AnalyticsConstant.EVAR81] =
                    FavoritesAnalyticsStats.FAVORITES_FORCED_TOUCH_MY_SPACE.analyticsMessage
        } else if (currentState == FavoritesAnalyticsStats.FAVORITES_LANDING) {
        } else if (currentState == FavoritesAnalyticsStats.FAVORITES_RESULTS)
            FavoritesAnalyticsStats.FAVORITES_RESULTS.deviceId

        // For FAVORITES_LANDING, FAVORITES_RESULTS or any state that is not a
        // FavoritesAnalyticsStats, no branch sets a key, so eVar65 keeps the wrapped value and
        // eVar81 is absent.
        return data
    }

    override fun trackAction(state: PaintGlobalStates) {
        // currentState must be set before paintBaseAnalyticsData runs, because that method
        // branches on it.
        currentState = state
        // A state that is not a FavoritesAnalyticsStats throws ClassCastException here, after
        // currentState has already been replaced.
        val globalStat = currentState as FavoritesAnalyticsStats
        val data = paintBaseAnalyticsData()
        // Example: trackAction(FAVORITES_COLOR_DETAILS) sends the event "color details" with prop1
        // "my favorites" and eVar81 "color details"; with PaintBasicAnalytics this reaches
        // MobileCore.trackAction.
        trackEvent(globalStat.analyticsMessage, data)
    }

    /**
     * analyticsMessage serves both as the event name and as the eVar81 value; deviceId is mutable
     * on each entry.
     */
    enum class FavoritesAnalyticsStats(val analyticsMessage: String, var deviceId: String = "") : PaintGlobalStates {
        FAVORITES_HOMEPAGE("homepage"),
        FAVORITES_SEARCH("search results"),
        FAVORITES_FORCED_TOUCH_MY_SPACE("see it in my space"),
        FAVORITES_COLOR_DETAILS("color details"),
        FAVORITES_LANDING("my favorites"),
        FAVORITES_RESULTS("favorites results")
    }
}
