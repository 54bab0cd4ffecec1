/*
 * Builds analytics payloads for the color wall screens and sends them through PaintAnalyticsLayer.
 * trackAction and trackState first store the state in currentState. paintBaseAnalyticsData then
 * branches on it to extend the parent's base map before the result is sent. Vendor keys come from
 * mutable fields that callers set on the enum constants beforehand.
 */
package com.garbetor.coloryourworld.home.analyitics

import com.garbetor.coloryourworld.base.analytics.PaintAnalytics
import com.garbetor.coloryourworld.base.analytics.PaintAnalyticsLayer
import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates
import com.garbetor.coloryourworld.shared.data.THDColor

class ColorWallAnalytics(paintAnalytics: PaintAnalytics) : PaintAnalyticsLayer(paintAnalytics) {

    /**
     * Always adds eVar8 to the parent's map, and states matched by none of the branches get
     * nothing else. In every matched branch, prop1 and prop2 carry the landing page message.
     */
    override fun paintBaseAnalyticsData(): HashMap<String, String> {
        return super.paintBaseAnalyticsData().apply {
            put("eVar8", "content")
            if (currentState == ColorWallAnalyticsStates.COLOR_WALL_LANDING_PAGE) {
                put("eVar17", ColorWallAnalyticsStates.COLOR_WALL_LANDING_PAGE.analyticsMessage)
                put("prop1", ColorWallAnalyticsStates.COLOR_WALL_LANDING_PAGE.analyticsMessage)
                put("prop2", ColorWallAnalyticsStates.COLOR_WALL_LANDING_PAGE.analyticsMessage)
                put("prop71", ColorWallAnalyticsStates.COLOR_WALL_LANDING_PAGE.analyticsMessage)
                put("pageName", ColorWallAnalyticsStates.COLOR_WALL_LANDING_PAGE.analyticsMessage)
            } else if (currentState == ColorWallAnalyticsStates.COLOR_WALL_RESULTS) {
                put("eVar17", ColorWallAnalyticsStates.COLOR_WALL_RESULTS.analyticsMessage)
                put("prop1", ColorWallAnalyticsStates.COLOR_WALL_LANDING_PAGE.analyticsMessage)
                put("prop2", ColorWallAnalyticsStates.COLOR_WALL_LANDING_PAGE.analyticsMessage)
                put("prop71", ColorWallAnalyticsStates.COLOR_WALL_RESULTS.analyticsMessage)
                // Reads from the shared COLOR_WALL_RESULTS constant, so the thdColor last assigned
                // there is reported, lowercased. Both keys are skipped when thdColor is null.
                ColorWallAnalyticsStates.COLOR_WALL_RESULTS.thdColor?.let {
                    put("prop4", it.vendor!!.toLowerCase())
                    put("eVar5", it.vendor!!.toLowerCase())
                }
            } else if (currentState == ColorWallAnalyticsStates.COLOR_WALL_FILTER) {
                put("eVar17", ColorWallAnalyticsStates.COLOR_WALL_FILTER.analyticsMessage)
                put("prop1", ColorWallAnalyticsStates.COLOR_WALL_LANDING_PAGE.analyticsMessage)
                put("prop2", ColorWallAnalyticsStates.COLOR_WALL_LANDING_PAGE.analyticsMessage)
                put("prop71", ColorWallAnalyticsStates.COLOR_WALL_FILTER.analyticsMessage)
                // Uses the constant's vendor string directly, lowercased, and is skipped when it
                // is null.
                ColorWallAnalyticsStates.COLOR_WALL_FILTER.vendor?.let {
                    put("prop4", it.toLowerCase())
                    put("eVar5", it.toLowerCase())
                }

            }
        }
    }

    /**
     * currentState must be set before the map is built because the branches read it. The cast
     * throws ClassCastException for any PaintGlobalStates that is not a ColorWallAnalyticsStates.
     */
    override fun trackAction(state: PaintGlobalStates) {
        currentState = state
        super.trackEvent((currentState as ColorWallAnalyticsStates).analyticsMessage, paintBaseAnalyticsData())
    }

    /**
     * Uses the same ordering as trackAction, but reports through the parent's trackState.
     */
    override fun trackState(state: PaintGlobalStates) {
        currentState = state
        super.trackState((currentState as ColorWallAnalyticsStates).analyticsMessage, paintBaseAnalyticsData())
    }

    /**
     * Each constant is a single shared instance, so thdColor and vendor persist across calls and
     * across every ColorWallAnalytics until they are reassigned.
     */
    enum class ColorWallAnalyticsStates(
        val analyticsMessage: String,
        var thdColor: THDColor? = null,
        var vendor: String? = null
    ) : PaintGlobalStates {
        COLOR_WALL_LANDING_PAGE("color wall"),
        COLOR_WALL_RESULTS("color wall results"),
        COLOR_WALL_FILTER("color wall filter done "),
    }

}
