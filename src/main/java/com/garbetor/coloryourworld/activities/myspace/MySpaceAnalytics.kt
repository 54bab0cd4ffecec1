/*
 * Adds screen-specific fields to the shared analytics payload for the painting screen. Both
 * tracking entry points record the state first and then build the payload, because
 * paintBaseAnalyticsData branches on currentState. The landing state writes its message into five
 * keys, and the share state sets a fixed group of guest and category fields.
 */
package com.garbetor.coloryourworld.activities.myspace

import com.garbetor.coloryourworld.base.analytics.PaintAnalytics
import com.garbetor.coloryourworld.base.analytics.PaintAnalyticsLayer
import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates
import com.garbetor.coloryourworld.shared.data.THDColor

class MySpaceAnalytics(paintAnalytics: PaintAnalytics)
    : PaintAnalyticsLayer(paintAnalytics) {

    override fun paintBaseAnalyticsData(): HashMap<String, String> {
        val baseData = super.paintBaseAnalyticsData()
        // Default for every state; the share branch below overwrites it with "category".
        baseData["eVar8"] = "content"
        val currentState = currentState
        if (currentState == ColorMySpaceAnalyticsStates.COLOR_MY_SPACE_LANDING) {
            baseData["eVar17"] = ColorMySpaceAnalyticsStates.COLOR_MY_SPACE_LANDING.analyticsMessage
            baseData["prop1"] = ColorMySpaceAnalyticsStates.COLOR_MY_SPACE_LANDING.analyticsMessage
            baseData["prop2"] = ColorMySpaceAnalyticsStates.COLOR_MY_SPACE_LANDING.analyticsMessage
            baseData["prop71"] = ColorMySpaceAnalyticsStates.COLOR_MY_SPACE_LANDING.analyticsMessage
            baseData["pageName"] = ColorMySpaceAnalyticsStates.COLOR_MY_SPACE_LANDING.analyticsMessage
        } else if (currentState == ColorMySpaceAnalyticsStates.COLOR_SHARE_SIIMS) {
            baseData["prop26"] = "guest"
            baseData["prop30"] = "category"
            baseData["eVar8"] = "category"
            baseData["prop71"] = "color share"
            baseData["eVar25"] = "color app"
            baseData["eVar26"] = "guest"
            baseData["pageName"] = ColorMySpaceAnalyticsStates.COLOR_SHARE_SIIMS.analyticsMessage
        }
        return baseData
    }

    override fun trackAction(state: PaintGlobalStates) {
        currentState = state
        // Both entry points report through trackState; a state that is not a
        // ColorMySpaceAnalyticsStates makes the cast throw ClassCastException.
        super.trackState((state as ColorMySpaceAnalyticsStates).analyticsMessage, paintBaseAnalyticsData())
    }

    override fun trackState(state: PaintGlobalStates) {
        currentState = state
        super.trackState((state as ColorMySpaceAnalyticsStates).analyticsMessage, paintBaseAnalyticsData())
    }


    /**
     * Each constant's analyticsMessage is the name sent to trackState and, for the landing state,
     * also the value of its page fields.
     */
    enum class ColorMySpaceAnalyticsStates(val analyticsMessage: String, var tarckMessage: THDColor? = null) : PaintGlobalStates {
        COLOR_MY_SPACE_LANDING("myspace"),
        COLOR_SHARE_SIIMS("siims color share")
    }

}
