/*
 * Builds the key-value map that goes with menu navigation taps and reports it as an event.
 * trackAction first stores the tapped state in the inherited currentState, and only then calls
 * paintBaseAnalyticsData. That method starts from the base layer's map, adds two fixed "content"
 * entries and writes the stored state's message into four keys. Menu states are reported only as
 * actions, because trackState records nothing.
 */
package com.garbetor.coloryourworld.base.analytics.menu

import com.garbetor.coloryourworld.base.analytics.PaintAnalytics
import com.garbetor.coloryourworld.base.analytics.PaintAnalyticsLayer
import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates
import com.garbetor.coloryourworld.base.analytics.menu.MenuAnalytics.MenuAnalyticsStates.*

import java.util.HashMap

class MenuAnalytics(paintAnalytics: PaintAnalytics) : PaintAnalyticsLayer(paintAnalytics) {

    /**
     * Each constant's analyticsMessage is both the event name passed to trackEvent and the value
     * written into the map.
     */
    enum class MenuAnalyticsStates(val analyticsMessage: String) : PaintGlobalStates {
        BOTTOM_HOME("menu home"),
        BOTTOM_COLOR_WALL("menu color wall"),
        BOTTOM_FAVORITES("menu favorites"),
        TOP_CAMERA("menu camera"),
        TOP_SEARCH("menu search")
    }

    /**
     * The order matters: the two "content" entries overwrite whatever the base map held for eVar8
     * and eVar30, and only then are the state-specific keys added.
     */
    public override fun paintBaseAnalyticsData(): HashMap<String, String> {
        val adobeAnalyticsMap = super.paintBaseAnalyticsData()
        adobeAnalyticsMap.put("eVar8", "content")
        adobeAnalyticsMap.put("eVar30", "content")
        // This local copy of the inherited state picks the branch; a state that is none of the
        // five menu constants leaves only the base map plus the two fixed entries.
        val currentState = currentState
        // Every branch writes the same four keys. For TOP_CAMERA, eVar17, prop1, prop2 and prop71
        // all become "menu camera".
        if (currentState === BOTTOM_HOME) {
            adobeAnalyticsMap.put("eVar17", BOTTOM_HOME.analyticsMessage)
            adobeAnalyticsMap.put("prop1", BOTTOM_HOME.analyticsMessage)
            adobeAnalyticsMap.put("prop2", BOTTOM_HOME.analyticsMessage)
            adobeAnalyticsMap.put("prop71", BOTTOM_HOME.analyticsMessage)
        } else if (currentState === BOTTOM_COLOR_WALL) {
            adobeAnalyticsMap.put("eVar17", BOTTOM_COLOR_WALL.analyticsMessage)
            adobeAnalyticsMap.put("prop1", BOTTOM_COLOR_WALL.analyticsMessage)
            adobeAnalyticsMap.put("prop2", BOTTOM_COLOR_WALL.analyticsMessage)
            adobeAnalyticsMap.put("prop71", BOTTOM_COLOR_WALL.analyticsMessage)
        } else if (currentState === BOTTOM_FAVORITES) {
            adobeAnalyticsMap.put("eVar17", BOTTOM_FAVORITES.analyticsMessage)
            adobeAnalyticsMap.put("prop1", BOTTOM_FAVORITES.analyticsMessage)
            adobeAnalyticsMap.put("prop2", BOTTOM_FAVORITES.analyticsMessage)
            adobeAnalyticsMap.put("prop71", BOTTOM_FAVORITES.analyticsMessage)
        } else if (currentState === TOP_CAMERA) {
            adobeAnalyticsMap.put("eVar17", TOP_CAMERA.analyticsMessage)
            adobeAnalyticsMap.put("prop1", TOP_CAMERA.analyticsMessage)
            adobeAnalyticsMap.put("prop2", TOP_CAMERA.analyticsMessage)
            adobeAnalyticsMap.put("prop71", TOP_CAMERA.analyticsMessage)
        } else if (currentState === TOP_SEARCH) {
            adobeAnalyticsMap.put("eVar17", TOP_SEARCH.analyticsMessage)
            adobeAnalyticsMap.put("prop1", TOP_SEARCH.analyticsMessage)
            adobeAnalyticsMap.put("prop2", TOP_SEARCH.analyticsMessage)
            adobeAnalyticsMap.put("prop71", TOP_SEARCH.analyticsMessage)
        }
        return adobeAnalyticsMap
    }

    /**
     * The state must be a MenuAnalyticsStates, or the cast throws ClassCastException after
     * currentState has already been replaced.
     */
    override fun trackAction(state: PaintGlobalStates) {
        currentState = state
        this.trackEvent((currentState as MenuAnalyticsStates).analyticsMessage, paintBaseAnalyticsData())

    }

    /**
     * This override leaves currentState unchanged and sends nothing.
     */
    @Deprecated("No need track sate for the menus")
    override fun trackState(state: PaintGlobalStates) {

    }
}
