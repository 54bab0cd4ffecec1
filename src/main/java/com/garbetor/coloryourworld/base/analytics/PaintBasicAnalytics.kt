/*
 * Builds the default payload and sends actions and states to the Adobe Mobile SDK through
 * MobileCore. Callers usually get a map from paintBaseAnalyticsData, change it, and pass it to
 * trackEvent or trackState.
 */
package com.garbetor.coloryourworld.base.analytics

import com.adobe.marketing.mobile.MobileCore

class PaintBasicAnalytics(val deviceId: String?) : PaintAnalytics {
    /**
     * Each call returns a new map, so callers may mutate it freely; EVAR8 is assigned twice with
     * the same value, and PROP8 receives VALUE_PROP30.
     */
    override fun paintBaseAnalyticsData(): HashMap<String, String> {
        val data = HashMap<String, String>()
        data[AnalyticsConstant.PROP1] = AnalyticsConstant.VALUE_PROP1
        data[AnalyticsConstant.PROP2] = AnalyticsConstant.VALUE_PROP2
        data[AnalyticsConstant.EVAR8] = AnalyticsConstant.VALUE_EVAR8
        data[AnalyticsConstant.PROP8] = AnalyticsConstant.VALUE_PROP30
        data[AnalyticsConstant.PROP30] = AnalyticsConstant.VALUE_PROP30
        data[AnalyticsConstant.PROP71] = AnalyticsConstant.VALUE_PROP71
        data[AnalyticsConstant.EVAR8] = AnalyticsConstant.VALUE_EVAR8
        // A null deviceId becomes an empty string because the map holds only non-null String
        // values; the same applies to ecId below.
        data[AnalyticsConstant.EVAR65] = deviceId ?: ""
        // buildNumber lives in the companion object, so assigning it changes eVar1 for every
        // instance; it defaults to "android color app".
        data[AnalyticsConstant.EVAR1] = buildNumber
        data[AnalyticsConstant.EVAR26] = AnalyticsConstant.GUEST
        data[AnalyticsConstant.EVAR99] = AnalyticsValues.ecId ?: ""
        return data
    }

    override fun conversionToTokens(hashMap: HashMap<String, String>): HashMap<String, String> {
        TODO("not implemented")
    }

    override fun trackEvent(eventName: String, trackData: HashMap<String, String>) {
        MobileCore.trackAction(eventName, trackData)
    }

    override fun trackState(stateName: String, trackData: HashMap<String, String>) {
        // PROP71 is saved before the state is sent; if the key is absent, toString on the null
        // lookup stores the text "null".
        previouspage = trackData[AnalyticsConstant.PROP71].toString()
        MobileCore.trackState(stateName, trackData)
    }

    companion object {
        private var previouspage: String? = null
        var buildNumber: String = AnalyticsConstant.ANDROID_COLOR_APP
    }
}
