/*
 * Builds the start-up screen's analytics payload on top of the shared PaintAnalyticsLayer and
 * reports it. paintBaseAnalyticsData takes the parent's map and stamps pageName, several props and
 * eVar8 with the start-up message. trackState and trackAction rebuild that map on every call and
 * send it under the same message, whatever state they are given.
 */
package com.garbetor.coloryourworld.startup.analytics

import android.util.Log
import com.garbetor.coloryourworld.base.analytics.PaintAnalytics
import com.garbetor.coloryourworld.base.analytics.PaintAnalyticsLayer
import com.garbetor.coloryourworld.base.analytics.PaintGlobalStates
import timber.log.Timber

class StartupAnalytics(paintAnalytics: PaintAnalytics) : PaintAnalyticsLayer(paintAnalytics) {

    enum class StartUpAnalyticsStates constructor(val analyticsMessage: String) : PaintGlobalStates {
        STARTUP_ANALYTICS("start-up")
    }

    override fun conversionToTokens(hashMap: HashMap<String, String>): HashMap<String, String> {
        return super.conversionToTokens(hashMap)
    }

    override fun paintBaseAnalyticsData(): HashMap<String, String> {
        val analyticsInfo = super.paintBaseAnalyticsData()
        // Debug output goes through Timber only when a tree is planted; otherwise Log.wtf reports
        // that logging was never set up.
        if (Timber.treeCount() != 0) {
            Timber.d("HEROCARDS STATUS")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        analyticsInfo["pageName"] = "startup"
        // All four keys get the same value, "start-up", from the enum's only entry.
        analyticsInfo["prop71"] = StartUpAnalyticsStates.STARTUP_ANALYTICS.analyticsMessage
        analyticsInfo["prop1"] = StartUpAnalyticsStates.STARTUP_ANALYTICS.analyticsMessage
        analyticsInfo["prop2"] = StartUpAnalyticsStates.STARTUP_ANALYTICS.analyticsMessage
        analyticsInfo["eVar8"] = StartUpAnalyticsStates.STARTUP_ANALYTICS.analyticsMessage

        return analyticsInfo
    }

    override fun trackState(states: PaintGlobalStates) {
        super.trackState(StartUpAnalyticsStates.STARTUP_ANALYTICS.analyticsMessage, paintBaseAnalyticsData())
    }

    override fun trackAction(states: PaintGlobalStates) {
        super.trackEvent(StartUpAnalyticsStates.STARTUP_ANALYTICS.analyticsMessage, paintBaseAnalyticsData())
    }
}
