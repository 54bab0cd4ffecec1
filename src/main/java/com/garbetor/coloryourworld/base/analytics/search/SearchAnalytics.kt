/*
 * Builds and sends the analytics map for the search screens: the landing page, the overlay, the
 * filter and result taps. trackAction and trackState both store the given state in the inherited
 * currentState and then call paintBaseAnalyticsData. That method extends the base layer's map with
 * keys chosen by the stored state. The stored state is then passed as an event or as a state
 * report, with the constant's message as its name. The color and filter text come from mutable
 * fields on the enum constants. Callers set those fields before tracking.
 */
package com.garbetor.coloryourworld.base.analytics.search

import com.garbetor.coloryourworld.base.analytics.PaintAnalytics
import com.garbetor.coloryourworld.base.analytics.PaintAnalyticsLayer
import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates
import com.garbetor.coloryourworld.base.analytics.search.SearchAnalytics.SearchAnalyticsStates.*
import com.garbetor.coloryourworld.shared.data.THDColor

import java.util.HashMap

class SearchAnalytics(paintAnalytics: PaintAnalytics) : PaintAnalyticsLayer(paintAnalytics) {

    /**
     * Enum constants are single shared instances, so thdColor and searchBulbs keep whatever a
     * caller last set, across all later tracking calls, until overwritten. Only
     * TAPING_ON_SEARCH_RESULTS reads thdColor, and only TAPING_ON_FILTER and SEARCH_OVERLAY read
     * searchBulbs.
     */
    enum class SearchAnalyticsStates(val analyticsMessage: String,
                                     var thdColor: THDColor? = null,
                                     var searchBulbs: String? = null) : PaintGlobalStates {
        SEARCH_LANDING("search"),
        TAPING_ON_FILTER("search filter done"),
        SEARCH_RESULT_LANDING("search result"),
        TAPING_ON_SEARCH_RESULTS("taps search result"),
        SEARCH_OVERLAY("search overlay")
    }

    public override fun paintBaseAnalyticsData(): HashMap<String, String> {
        val adobeAnalyticsMap = super.paintBaseAnalyticsData()
        // A state that matches none of the five constants returns the base map unchanged.
        val currentState = super.currentState

        if (currentState === TAPING_ON_SEARCH_RESULTS) {
            adobeAnalyticsMap.put("prop30", TAPING_ON_SEARCH_RESULTS.analyticsMessage)
            adobeAnalyticsMap.put("prop71", TAPING_ON_SEARCH_RESULTS.analyticsMessage)
            adobeAnalyticsMap.put("eVar8", TAPING_ON_SEARCH_RESULTS.analyticsMessage)
            adobeAnalyticsMap.put("eVar12", "text")
            adobeAnalyticsMap.put("eVar31", "non-browse")
            adobeAnalyticsMap.put("eVar130", TAPING_ON_SEARCH_RESULTS.analyticsMessage)
            adobeAnalyticsMap.put("eVar17", TAPING_ON_SEARCH_RESULTS.analyticsMessage)

            // With number "X1" and vendor "Brand", eVar5 and prop4 both become "x1 brand". With a
            // null color, both keys keep whatever the base map held.
            val thdColor = TAPING_ON_SEARCH_RESULTS.thdColor
            if(thdColor != null) {
                adobeAnalyticsMap.put("eVar5", "${thdColor.number} ${thdColor.vendor}".toLowerCase())
                adobeAnalyticsMap.put("prop4", "${thdColor.number} ${thdColor.vendor}".toLowerCase())
            }
        } else if (currentState === TAPING_ON_FILTER) {
            // This is the only branch that sets "ch". eVar29 gets a fixed pipe-separated list
            // rather than the filters actually chosen.
            adobeAnalyticsMap.put("ch", "search")
            adobeAnalyticsMap.put("eVar12", "sort by")
            adobeAnalyticsMap.put("prop30", TAPING_ON_FILTER.analyticsMessage)
            adobeAnalyticsMap.put("eVar17", TAPING_ON_FILTER.analyticsMessage)
            adobeAnalyticsMap.put("eVar8", TAPING_ON_FILTER.analyticsMessage)
            adobeAnalyticsMap.put("eVar29", "brand|best match|color family")
            adobeAnalyticsMap.put("eVar31", "non-browse")
            adobeAnalyticsMap.put("eVar130", TAPING_ON_FILTER.analyticsMessage)

            // The filter text is lowercased into both keys. A null value leaves prop4 and eVar5 as
            // the base map had them.
            val searchBulbs = TAPING_ON_FILTER.searchBulbs
            if(searchBulbs != null){
                adobeAnalyticsMap.put("prop4", searchBulbs.toLowerCase())
                adobeAnalyticsMap.put("eVar5", searchBulbs.toLowerCase())
            }
        } else if (currentState === SEARCH_LANDING) {
            // The landing branch writes "card view" and "magnifying glass" instead of its message.
            // The message "search" goes only to prop1 and pageName, with eVar8 also set to
            // "search".
            adobeAnalyticsMap.put("prop30", "card view")
            adobeAnalyticsMap.put("prop42", "magnifying glass")
            adobeAnalyticsMap.put("prop71", "card view")
            adobeAnalyticsMap.put("eVar8", "search")
            adobeAnalyticsMap.put("eVar17", "card view")
            adobeAnalyticsMap.put("prop1", SEARCH_LANDING.analyticsMessage)
            adobeAnalyticsMap.put("pageName", SEARCH_LANDING.analyticsMessage)
        } else if (currentState === SEARCH_OVERLAY) {
            adobeAnalyticsMap.put("prop30", SEARCH_OVERLAY.analyticsMessage)
            adobeAnalyticsMap.put("prop71", SEARCH_OVERLAY.analyticsMessage)
            adobeAnalyticsMap.put("eVar8", SEARCH_OVERLAY.analyticsMessage)
            adobeAnalyticsMap.put("eVar12", "text")
            adobeAnalyticsMap.put("eVar31", "non-browse")
            adobeAnalyticsMap.put("eVar130", SEARCH_OVERLAY.analyticsMessage)
            adobeAnalyticsMap.put("eVar17", SEARCH_OVERLAY.analyticsMessage)

            val searchBulbs = SEARCH_OVERLAY.searchBulbs
            if(searchBulbs != null){
                adobeAnalyticsMap.put("eVar5", searchBulbs.toLowerCase())
                adobeAnalyticsMap.put("prop4", searchBulbs.toLowerCase())
            }
        } else if (currentState === SEARCH_RESULT_LANDING) {
            // The constant's message is written into eight keys, including pageName and prop8; no
            // other branch writes prop8.
            adobeAnalyticsMap.put("prop8", SEARCH_RESULT_LANDING.analyticsMessage)
            adobeAnalyticsMap.put("prop30", SEARCH_RESULT_LANDING.analyticsMessage)
            adobeAnalyticsMap.put("prop71", SEARCH_RESULT_LANDING.analyticsMessage)
            adobeAnalyticsMap.put("eVar8", SEARCH_RESULT_LANDING.analyticsMessage)
            adobeAnalyticsMap.put("eVar17", SEARCH_RESULT_LANDING.analyticsMessage)
            adobeAnalyticsMap.put("prop2", SEARCH_RESULT_LANDING.analyticsMessage)
            adobeAnalyticsMap.put("prop1", SEARCH_RESULT_LANDING.analyticsMessage)
            adobeAnalyticsMap.put("pageName", SEARCH_RESULT_LANDING.analyticsMessage)
        }
        return adobeAnalyticsMap
    }

    /**
     * The state is stored before the map is built, because the map depends on it. A state that is
     * not a SearchAnalyticsStates throws ClassCastException at the cast.
     */
    override fun trackAction(state: PaintGlobalStates) {
        super.currentState = state
        super.trackEvent((state as SearchAnalyticsStates).analyticsMessage, paintBaseAnalyticsData())
    }

    /**
     * This follows the same order as trackAction, so both methods share one map builder. The only
     * difference is that the message and map go to the base layer's trackState instead of
     * trackEvent.
     */
    override fun trackState(state: PaintGlobalStates) {
        super.currentState = state
        super.trackState((state as SearchAnalyticsStates).analyticsMessage, paintBaseAnalyticsData())
    }
}
