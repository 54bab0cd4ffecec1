/*
 * Extends WebView to report horizontal scrollability from its own scroll offset and width, and to
 * apply one fixed set of scroll bar, JavaScript, zoom, cache, storage, file access and user agent
 * settings. Callers create it (for example from a layout, through the JvmOverloads constructor)
 * and call setWebViewSettings before loading a page. The user agent step builds on the current
 * string, so each call adds the app prefix again.
 */
package com.garbetor.coloryourworld.activities.web.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView

import com.garbetor.coloryourworld.base.utils.DeviceUtils

class ColorWebView @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : WebView(context, attrs, defStyleAttr) {

    /**
     * range is the largest possible scroll offset: content width minus visible width. For example,
     * content 1000 wide in a 400 view gives range 600. At offset 0, direction -1 gives false and
     * direction 1 gives true (0 < 599). At offset 599, direction 1 gives false.
     */
    private fun canScrollCodeHorizontally(direction: Int): Boolean {
        val range = computeHorizontalScrollRange() - computeHorizontalScrollExtent()
        // When the content is no wider than the view, neither direction can scroll.
        if (range == 0) {
            return false
        }
        val offset = computeHorizontalScrollOffset()
        if (direction < 0) {
            return offset > 0
        } else {
            // Comparing against range - 1 counts the last pixel as the end, so offset 599 of 600
            // is treated as fully scrolled right.
            return offset < range - 1
        }
    }

    /**
     * Anyone asking this view whether it can scroll sideways gets the offset-based answer above.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        return canScrollCodeHorizontally(direction)
    }

    fun setWebViewSettings() {
        // 1. Take focus
        this.requestFocus()

        // 2. Set Scroll bar setting
        this.isScrollbarFadingEnabled = false
        this.scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
        this.isScrollbarFadingEnabled = true

        // 3. Set Web view settings
        with(this.settings) {
            this.setSupportZoom(false)

            this.setAllowContentAccess(false)

            this.setPluginState(WebSettings.PluginState.ON)
            this.setJavaScriptCanOpenWindowsAutomatically(true)
            this.javaScriptEnabled = true

            this.builtInZoomControls = true
            this.setSupportZoom(true)

            this.cacheMode = WebSettings.LOAD_NO_CACHE
            this.setSaveFormData(true)

            this.setAllowFileAccessFromFileURLs(false)
            this.setAllowUniversalAccessFromFileURLs(false)

            this.loadWithOverviewMode = true
            this.useWideViewPort = true

            this.setAppCacheEnabled(true)
            this.databaseEnabled = true

            this.setDomStorageEnabled(true)
            this.allowFileAccess = false

            // The app's user agent goes first, then the WebView's current string, joined by one
            // space: "A" and "B" become "A B".
            val userAgent = DeviceUtils.getUserAgent(false)
            val ua = arrayOf(userAgent, this.userAgentString)
            this.userAgentString = String.format("%s %s", *ua)
        }
    }
}
