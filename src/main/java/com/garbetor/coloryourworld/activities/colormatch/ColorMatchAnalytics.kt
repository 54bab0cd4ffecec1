/*
 * Builds the analytics payload for the color-match screen and sends it through the shared
 * PaintAnalytics layer. Callers pass one of the three enum states to trackState or trackAction.
 * Each of these stores the state in currentState and then calls paintBaseAnalyticsData, which
 * reads that state to add screen-specific keys on top of the base map. For the two tap states, the
 * tapped color comes from the enum constant's mutable tarckMessage, so it must be set before
 * tracking.
 */
package com.garbetor.coloryourworld.activities.colormatch

import com.garbetor.coloryourworld.base.analytics.PaintAnalytics
import com.garbetor.coloryourworld.base.analytics.PaintAnalyticsLayer
import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates
import com.garbetor.coloryourworld.shared.data.THDColor

import java.util.HashMap

class ColorMatchAnalytics(paintAnalytics: PaintAnalytics) : PaintAnalyticsLayer(paintAnalytics) {

    /**
     * tarckMessage is a var on an enum constant, so a single value is shared by every user of that
     * constant and stays until replaced; when it is null, prop4 and eVar5 are left out.
     */
    enum class ColorMatchAnalyticsStates(val analyticsMessage: String, var tarckMessage: THDColor? = null) : PaintGlobalStates {
        COLOR_MATCH_LANDING("colormatch"),
        COLOR_MATCH_TAPPING_SIMILAR("taps similar color"),
        COLOR_MATCH_TAPPING_BEST("taps best color")
    }

    override fun paintBaseAnalyticsData(): HashMap<String, String> {
        val data = super.paintBaseAnalyticsData()

        data["eVar8"] = "content"
        // If currentState matches none of these constants, only the base data and eVar8 are
        // returned.
        when (currentState) {
            ColorMatchAnalyticsStates.COLOR_MATCH_LANDING -> {
                data["eVar17"] = ColorMatchAnalyticsStates.COLOR_MATCH_LANDING.analyticsMessage
                data["prop1"] = ColorMatchAnalyticsStates.COLOR_MATCH_LANDING.analyticsMessage
                data["prop2"] = ColorMatchAnalyticsStates.COLOR_MATCH_LANDING.analyticsMessage
                data["prop71"] = ColorMatchAnalyticsStates.COLOR_MATCH_LANDING.analyticsMessage
                data["pageName"] = ColorMatchAnalyticsStates.COLOR_MATCH_LANDING.analyticsMessage
            }
            ColorMatchAnalyticsStates.COLOR_MATCH_TAPPING_SIMILAR -> {
                data["eVar17"] = ColorMatchAnalyticsStates.COLOR_MATCH_TAPPING_SIMILAR.analyticsMessage
                // Tap events keep prop1 and prop2 at the landing page's value, so only eVar17 and
                // prop71 tell the two taps apart.
                data["prop1"] = ColorMatchAnalyticsStates.COLOR_MATCH_LANDING.analyticsMessage
                data["prop2"] = ColorMatchAnalyticsStates.COLOR_MATCH_LANDING.analyticsMessage
                data["prop71"] = ColorMatchAnalyticsStates.COLOR_MATCH_TAPPING_SIMILAR.analyticsMessage

                ColorMatchAnalyticsStates.COLOR_MATCH_TAPPING_SIMILAR.tarckMessage?.let {
                    // For example, number 123 and vendor ABC give "123 abc".
                    data["prop4"] = ("${it.number} ${it.vendor}").toLowerCase()
                    data["eVar5"] = ("${it.number} ${it.vendor}").toLowerCase()
                }
            }
            ColorMatchAnalyticsStates.COLOR_MATCH_TAPPING_BEST -> {
                data["eVar17"] = ColorMatchAnalyticsStates.COLOR_MATCH_TAPPING_BEST.analyticsMessage
                data["prop1"] = ColorMatchAnalyticsStates.COLOR_MATCH_LANDING.analyticsMessage
                data["prop2"] = ColorMatchAnalyticsStates.COLOR_MATCH_LANDING.analyticsMessage
                data["prop71"] = ColorMatchAnalyticsStates.COLOR_MATCH_TAPPING_BEST.analyticsMessage

                ColorMatchAnalyticsStates.COLOR_MATCH_TAPPING_BEST.tarckMessage?.let {
                    data["prop4"] = ("${it.number} ${it.vendor}").toLowerCase()
                    data["eVar5"] = ("${it.number} ${it.vendor}").toLowerCase()
                }
            }
        }

        return data
    }

    override fun trackAction(state: PaintGlobalStates) {
        currentState = state
        // The cast throws ClassCastException for any other PaintGlobalStates; actions go through
        // the same trackState call as screen states.
        super.trackState((state as ColorMatchAnalyticsStates).analyticsMessage, paintBaseAnalyticsData())
    }

    override fun trackState(state: PaintGlobalStates) {
        currentState = state
        super.trackState((state as ColorMatchAnalyticsStates).analyticsMessage, paintBaseAnalyticsData())
    }
}
