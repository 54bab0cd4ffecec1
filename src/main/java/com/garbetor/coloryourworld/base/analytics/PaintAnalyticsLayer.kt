/*
 * Wraps another PaintAnalytics and forwards the four contract calls to it unchanged, so a subclass
 * overrides only what it alters and calls super for the rest. Subclasses add trackAction and
 * trackState overloads that take a PaintGlobalStates.
 */
package com.garbetor.coloryourworld.base.analytics

abstract class PaintAnalyticsLayer(var paintAnalytics: PaintAnalytics) : PaintAnalytics {

    override fun paintBaseAnalyticsData(): HashMap<String, String>{
        return paintAnalytics.paintBaseAnalyticsData()
    }

    override fun conversionToTokens(hashMap: HashMap<String, String>): HashMap<String, String> {
        return paintAnalytics.conversionToTokens(hashMap)
    }

    override fun trackEvent(eventName: String, trackdata:HashMap<String, String>) {
        paintAnalytics.trackEvent(eventName, trackdata)
    }

    override fun trackState(stateName: String, trackdata:HashMap<String, String>) {
        paintAnalytics.trackState(stateName, trackdata)
    }

    fun addSpecificData(black : (HashMap<String, String>, HashMap<String, String>)-> HashMap<String, String>){}

    abstract fun trackAction(state : PaintGlobalStates)

    abstract fun trackState(state : PaintGlobalStates)

    /**
     * This is lateinit, so reading it before the first assignment throws
     * UninitializedPropertyAccessException; FavoritesAnalytics assigns it in trackAction before it
     * builds the payload.
     */
    lateinit var currentState: PaintGlobalStates
}
