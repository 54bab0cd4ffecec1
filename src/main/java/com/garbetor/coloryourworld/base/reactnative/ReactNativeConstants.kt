/*
 * Holds the string names shared by the React Native layer: bundle and module names, the
 * destinations RNRouter.start matches, and the keys NativeBridge and RNRouter read from RN maps.
 */
package com.garbetor.coloryourworld.base.reactnative

const val COLOR_DETAIL_BUNDLE = "rn_colordetail_bundle"
const val COLOR_WALL_BUNDLE = "rn_colorwall_bundle"
const val APP_VERSION_NAME = "App_Version_Name"
const val LOCAL_BUNDLE_VERSION = "1.0.0"
const val ABTestingKey = "useRNColorDetailAndroid"
const val ENABLE_COLOR_PUSH = "enable_codepush_android"
/**
 * The bundle file name embeds the same 1.0.0 as LOCAL_BUNDLE_VERSION.
 */
const val LOCAL_BUNDLE = "colordetail-1.0.0.bundle"
const val MODULE_NAME = "colordetail"

/**
 * RN Intent Constants
 */
const val DEST_COLOR_DETAIL = "ColorDetailScreen"
const val DEST_WEBVIEW = "WebViewScreen"
const val DEST_SIIMS = "siims"
const val DEST_ZOOMABLE_GALLERY = "ColorDetailPinchAndZoomScreen"
const val DEST_DEEPLINK = "deeplink"

const val KEY_RGB = "rgb"
const val KEY_R = "red"
const val KEY_G = "green"
const val KEY_B = "blue"
const val KEY_BRAND = "brand"
const val KEY_URL = "url"
const val KEY_COLOR_NUMBER = "colorNumber"
const val KEY_COLOR_NAME = "colorName"
const val KEY_COLOR_BRAND = "colorBrand"
/**
 * TYPE and VERSION feed the read event name built in NativeBridge.trackEvent.
 */
const val KEY_TYPE = "TYPE"
const val KEY_VERSION = "VERSION"
const val EVENT_READ = "read"
