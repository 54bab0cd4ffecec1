/*
 * Launches the React Native module ColorWallScreen through BaseReactNativeActivity. processInput
 * ignores the incoming intent and gives the module an empty Bundle.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import android.content.Intent
import android.os.Bundle

import com.garbetor.coloryourworld.base.reactnative.BaseReactNativeActivity

class RNColorWallActivity : BaseReactNativeActivity() {

    private val moduleName: String = "ColorWallScreen"

    override fun processInput(intent: Intent): Bundle {
        return Bundle()
    }

    override fun getModuleName(): String = moduleName

    override fun increaseRNCrash() {

    }

    override fun trackAnalytics(action: String) {

    }

}
