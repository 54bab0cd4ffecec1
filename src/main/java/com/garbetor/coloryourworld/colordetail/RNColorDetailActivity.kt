package com.garbetor.coloryourworld.colordetail

import android.content.Intent
import android.os.Bundle

import com.garbetor.coloryourworld.base.crashlytics.logFirebaseCustomEvent
import com.garbetor.coloryourworld.base.reactnative.BaseReactNativeActivity
import com.garbetor.coloryourworld.base.reactnative.KEY_B
import com.garbetor.coloryourworld.base.reactnative.KEY_COLOR_BRAND
import com.garbetor.coloryourworld.base.reactnative.KEY_COLOR_NAME
import com.garbetor.coloryourworld.base.reactnative.KEY_COLOR_NUMBER
import com.garbetor.coloryourworld.base.reactnative.KEY_G
import com.garbetor.coloryourworld.base.reactnative.KEY_R
import com.garbetor.coloryourworld.base.reactnative.MODULE_NAME
import com.garbetor.coloryourworld.base.routing.ColorDetailsRouter
import com.garbetor.coloryourworld.shared.data.THDColor

/**
 * The colour detail screen in React Native (homedepot://color/detailsRN), chosen by
 * ColorDetailsRouter when the remote flag is on and the RN crash counter is low.
 */
class RNColorDetailActivity : BaseReactNativeActivity() {

    override fun getModuleName(): String = MODULE_NAME

    /**
     * Counted toward RN_CRASH_THRESHOLD, past which the router opens the native screen.
     */
    override fun increaseRNCrash() {
        MiscUtils(this).increaseRNCrashCounter()
    }

    override fun trackAnalytics(action: String) {
        logFirebaseCustomEvent(this, action)
    }

    /**
     * The colour comes from the link's query, or from the thdColor extra.
     */
    override fun processInput(intent: Intent): Bundle {
        val color: THDColor? = intent.data?.takeIf { it.getQueryParameter(ColorDetailsRouter.colorInt) != null }
            ?.let { ColorDetailsRouter.resolveTHDColor(it) }
            ?: intent.getParcelableExtra(ColorDetailsRouter.thdColor)
        return Bundle().apply {
            color?.let {
                putString(KEY_COLOR_NAME, it.name)
                putString(KEY_COLOR_NUMBER, it.number)
                putString(KEY_COLOR_BRAND, it.vendor)
                putInt(KEY_R, it.color.r)
                putInt(KEY_G, it.color.g)
                putInt(KEY_B, it.color.b)
            }
        }
    }
}
