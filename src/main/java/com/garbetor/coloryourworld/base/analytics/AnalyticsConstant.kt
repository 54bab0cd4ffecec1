/*
 * Holds the key names and fixed values used in analytics payloads. The prop and eVar constants are
 * the HashMap keys that PaintBasicAnalytics.paintBaseAnalyticsData fills. The VALUE_ constants,
 * GUEST and ANDROID_COLOR_APP are the default values it writes under those keys. Layers such as
 * FavoritesAnalytics then overwrite some keys with their own text.
 */
package com.garbetor.coloryourworld.base.analytics

object AnalyticsConstant {
    const val PAGE_NAME = "pageName"
    const val PROP1 = "prop1"
    const val PROP2 = "prop2"
    const val PROP4 = "prop4"
    const val PROP5 = "prop5"
    const val PROP8 = "prop8"
    const val PROP12 = "prop12"
    const val PROP23 = "prop23"
    const val PROP26 = "prop26"
    const val PROP30 = "prop30"
    const val PROP33 = "prop33"
    const val PROP42 = "prop42"
    const val PROP70 = "prop70"
    const val PROP71 = "prop71"
    const val EVAR1 = "eVar1"
    const val EVAR5 = "eVar5"
    const val EVAR8 = "eVar8"
    const val EVAR12 = "eVar12"
    const val EVAR17 = "eVar17"
    const val EVAR22 = "eVar22"
    const val EVAR25 = "eVar25"
    const val EVAR26 = "eVar26"
    const val EVAR29 = "eVar29"
    const val EVAR30 = "eVar30"
    const val EVAR31 = "eVar31"
    const val EVAR65 = "eVar65"
    const val EVAR81 = "eVar81"
    const val EVAR123 = "eVar123"
    const val EVAR99 = "eVar99"
    const val COLOR_APP = "color app"
    const val ANDROID_COLOR_APP = "android color app"
    const val SHARE_COLOR = "color share"
    const val EVAR130 = "eVar130"


    const val VALUE_PROP1 = "search"
    const val VALUE_PAGE_HOME_STARTUP = "startup"

    const val VALUE_PROP30 = "content"
    /**
     * VALUE_EVAR17, VALUE_PAGE_HOME and VALUE_PROP71 share one text, and VALUE_PROP1, VALUE_EVAR8
     * and VALUE_PROP2 share another, but each is a separate constant, so editing one leaves the
     * others unchanged.
     */
    const val VALUE_EVAR17 = "color search"
    const val VALUE_PAGE_HOME = "color search"
    const val VALUE_EVAR8 = "search"
    const val VALUE_PROP71 = "color search"
    const val VALUE_PROP2 = "search"
    const val GUEST = "guest"
    const val MENU = "menu"
    const val CATEGORY = "category"
    const val CH = "ch"
    const val DeviceID = "Android Id"
}
