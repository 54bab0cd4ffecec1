/*
 * Turns color-detail screen states into analytics calls with page and event data. trackState and
 * trackAction first store the state in currentState. They then pass the state's message, together
 * with the map from paintBaseAnalyticsData, to the base class's trackState or trackEvent. That map
 * starts from the base data, adds two fixed values, then adds keys that depend on the stored
 * state. Any state passed in must be a ColorDetailAnalyticsStates, or the cast fails.
 */
package com.garbetor.coloryourworld.colordetail.analytics

import com.garbetor.coloryourworld.base.analytics.PaintAnalytics
import com.garbetor.coloryourworld.base.analytics.PaintAnalyticsLayer
import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates

/**
 * from is copied into prop5 only for the two landing states, and only when it is not null.
 */
class ColorDetailAnalytics(paintAnalytics: PaintAnalytics, val from: String?) :
    PaintAnalyticsLayer(paintAnalytics) {

    override fun trackState(state: PaintGlobalStates) {
        // The state has to be set first, because both the message lookup and
        // paintBaseAnalyticsData() read it back through currentState.
        super.currentState = state
        // The cast throws ClassCastException if a different PaintGlobalStates implementation is
        // passed in, after currentState has already been overwritten.
        super.trackState((currentState as ColorDetailAnalyticsStates).analyticsMessage, paintBaseAnalyticsData())
    }

    /**
     * Same sequence as trackState, but the data is reported as an event through trackEvent instead
     * of as a state.
     */
    override fun trackAction(state: PaintGlobalStates) {
        super.currentState = state
        super.trackEvent((currentState as ColorDetailAnalyticsStates).analyticsMessage, paintBaseAnalyticsData())
    }

    /**
     * Reads currentState rather than taking a parameter, so the result depends on the last
     * trackState or trackAction call.
     */
    override fun paintBaseAnalyticsData(): HashMap<String, String> {
        val map = super.paintBaseAnalyticsData()
        map["eVar25"] = "color app"
        map["eVar8"] = "content"

        val state = super.currentState

        // The when is a statement with no else branch, so a current state outside this enum adds
        // no per-state keys and the map keeps only the base and fixed values.
        when (state) {
            ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING -> {
                map["prop71"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["pageName"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["eVar17"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["eVar123"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["eVar22"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["prop1"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["prop2"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["prop33"] = "native"
                from?.let {
                    map["prop5"] = it
                }
            }
            // Every message key reuses the native landing message "color details", not this
            // state's own "rn color details"; only prop33 differs, with "react" instead of
            // "native".
            ColorDetailAnalyticsStates.RN_COLOR_DETAIL_PAGE_LANDING -> {
                map["prop71"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["pageName"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["eVar17"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["eVar123"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["eVar22"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["prop1"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["prop2"] = ColorDetailAnalyticsStates.COLOR_DETAIL_PAGE_LANDING.analyticsMessage
                map["prop33"] = "react"
                from?.let {
                    map["prop5"] = it
                }
            }
            // The three tap states write their message to prop12, prop71 and eVar17 only, and set
            // no pageName.
            ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_STORE_FINDER -> {
                map["prop12"] = ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_STORE_FINDER.analyticsMessage
                map["prop71"] = ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_STORE_FINDER.analyticsMessage
                map["eVar17"] = ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_STORE_FINDER.analyticsMessage
            }
            ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_BUY_PAINT -> {
                map["prop12"] = ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_BUY_PAINT.analyticsMessage
                map["prop71"] = ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_BUY_PAINT.analyticsMessage
                map["eVar17"] = ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_BUY_PAINT.analyticsMessage
            }
            ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_ORDER_SAMPLE -> {
                map["prop12"] = ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_ORDER_SAMPLE.analyticsMessage
                map["prop71"] = ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_ORDER_SAMPLE.analyticsMessage
                map["eVar17"] = ColorDetailAnalyticsStates.COLOR_DETAIL_TAP_ORDER_SAMPLE.analyticsMessage
            }
            // Share overwrites the eVar8 value "content" set above with "category", and writes
            // eVar25 again with the same "color app".
            ColorDetailAnalyticsStates.COLOR_SHARE_COLORDETAILS -> {
                map["prop26"] = "guest"
                map["prop30"] = "category"
                map["eVar8"] = "category"
                map["prop71"] = "color share"
                map["eVar25"] = "color app"
                map["eVar26"] = "guest"
                map["pageName"] = ColorDetailAnalyticsStates.COLOR_SHARE_COLORDETAILS.analyticsMessage
            }
        }
        return map
    }

    /**
     * Each entry's analyticsMessage is the name sent to trackState or trackEvent and is also
     * copied into the per-state keys.
     */
    enum class ColorDetailAnalyticsStates(val analyticsMessage: String) : PaintGlobalStates {
        COLOR_DETAIL_PAGE_LANDING("color details"),
        RN_COLOR_DETAIL_PAGE_LANDING("rn color details"),
        COLOR_DETAIL_TAP_STORE_FINDER("taps storefinder"),
        COLOR_DETAIL_TAP_ORDER_SAMPLE("taps order sample"),
        COLOR_DETAIL_TAP_BUY_PAINT("taps buy paint"),
        COLOR_SHARE_COLORDETAILS("color details color share")
    }
}
