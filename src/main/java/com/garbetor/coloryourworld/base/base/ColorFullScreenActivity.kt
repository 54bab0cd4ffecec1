package com.garbetor.coloryourworld.base.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.garbetor.coloryourworld.base.R
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData

abstract class ColorFullScreenActivity : ColorActivity() {

    // Shows navbar and status
    abstract var showNavigation: Boolean

    override fun onSafeCreate(savedInstanceState: Bundle?, routingData: StartupRoutingData?, onPreCreate: () -> Unit, onPostCreate: () -> Unit) {
        // Wraps the caller's hook so the fullscreen theme is set after it, still before
        // super.onCreate, where a theme change still applies.
        super.onSafeCreate(savedInstanceState, routingData, {
            onPreCreate()
            setTheme(R.style.AppTheme_Fullscreen)
        }, onPostCreate)

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Goes full immersive
        if (hasFocus && !showNavigation) {
            hideSystemUI()
        }
    }

    private fun hideSystemUI() {
        // Lets the window extend beyond the screen insets, under the system bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE // Set the content to appear under the system bars so that the
            // content doesn't resize when the system bars hide and show.
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
            or View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
            )
    }

    private fun showSystemUI() {
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
    }

}
