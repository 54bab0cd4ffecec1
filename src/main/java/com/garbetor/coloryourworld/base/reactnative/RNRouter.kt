/*
 * Maps a destination name sent from React Native to a native screen or action, launched from the
 * given activity. Each DEST_ constant has its own branch; an unknown destination matches none of
 * them, so nothing opens.
 */
package com.garbetor.coloryourworld.base.reactnative

import android.app.Activity
import android.util.Log
import com.facebook.react.bridge.ReadableMap
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.base.routing.HtmlRouter
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.THDColor
import timber.log.Timber

object RNRouter {
    fun start(dest: String, map: ReadableMap, activity: Activity) {
        if (Timber.treeCount() != 0) {
            Timber.d("RNRouter " + dest + " --- map " + map);
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        when (dest) {
            DEST_COLOR_DETAIL -> {
                // Color detail receives a THDColor built from the map, passed as the thdColor
                // extra within ColorDetailsRouter's supported extras.
                ColorDetailsRouter(activity).start(
                        ColorDetailsRouter.Data(),
                        extras = (ColorDetailsRouter.supportedExtrasMap()
                                .apply {
                                    // Here red, green and blue arrive as strings and are parsed,
                                    // so "120" becomes 120, unlike the numeric channels
                                    // NativeBridge reads.
                                    val color = Color(
                                            0,
                                            Integer.valueOf(map.getString(KEY_R)),
                                            map.getString(KEY_G)!!.toInt(),
                                            map.getString(KEY_B)!!.toInt()
                                    )
                                    val THDColor = THDColor(
                                            color,
                                            map.getString(KEY_COLOR_NAME)!!,
                                            map.getString(KEY_COLOR_BRAND)!!,
                                            map.getString(KEY_COLOR_NUMBER)!!,
                                            false
                                    )
                                    put("thdColor", THDColor)
                                }).toMap()
                )
            }

            DEST_WEBVIEW -> {
                // The url key must be present, and the launch is tagged with "RN".
                HtmlRouter.defaultLaunch(activity, map.getString(KEY_URL)!!, "RN")
            }

            // This branch needs the launching activity to be a BaseReactNativeActivity.
            DEST_SIIMS -> {
                (activity as BaseReactNativeActivity).launchSIIMSOrWelcome()
            }

            DEST_ZOOMABLE_GALLERY -> {
                if (activity is BaseReactNativeActivity) {
                    // selectedIndex gives the gallery position to open at.
                    activity.openZoomableGallery(position = map.getInt("selectedIndex"))
                }
            }

            DEST_DEEPLINK -> { // for launching deeplink from RN to native
                if (activity is BaseReactNativeActivity) {
                    activity.openDeeplink(map.getString(KEY_URL)!!)
                }
            }
        }

    }
}
