/*
 * Defines the tracking contract: build a base key-value payload, convert it, and send it either as
 * a named action or as a named state.
 */
package com.garbetor.coloryourworld.base.analytics

interface PaintAnalytics {

    fun paintBaseAnalyticsData(): HashMap<String, String>

    fun conversionToTokens(hashMap: HashMap<String, String>): HashMap<String, String>

    fun trackEvent(eventName: String, trackData:HashMap<String, String>)

    fun trackState(stateName: String, trackData:HashMap<String, String>)
}
