/*
 * Passes a WebView's page lifecycle on to a PageLoadListener given at construction, sending only
 * the URL. Every callback first writes a debug log through Timber. If no Timber tree is planted,
 * it writes a Log.wtf warning instead. Request interception and URL override calls are only logged
 * and keep the base WebViewClient behaviour.
 */
package com.garbetor.coloryourworld.activities.web.webview

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import timber.log.Timber

class ColorWebViewClient(private val pageLoadListener: PageLoadListener) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (Timber.treeCount() != 0) {
            Timber.d("wvclient onPageStarted")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        super.onPageStarted(view, url, favicon)
        // The listener is told after the base class runs, and the url may be null.
        pageLoadListener.onPageStarted(url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        if (Timber.treeCount() != 0) {
            Timber.d("wvclient onPageFinished")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        super.onPageFinished(view, url)
        pageLoadListener.onPageFinished(url)
    }

    /**
     * This overload fires for failed subresources as well as the main page. The listener is told
     * the failing request's URL, which need not be the page's URL.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (Timber.treeCount() != 0) {
            Timber.d("wvclient onReceivedError")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        super.onReceivedError(view, request, error)
        // If the request or its url is null, the listener receives null.
        pageLoadListener.onPageError(request?.url?.toString())
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        if (Timber.treeCount() != 0) {
            Timber.d("wvclient shouldInterceptRequest ${url}")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // The base class returns null, so the WebView fetches the resource itself.
        return super.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (Timber.treeCount() != 0) {
            Timber.d("wvclient shouldOverrideUrlLoading ${url}")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // The base class returns false, so the WebView loads the URL itself rather than handing it
        // to the app.
        return super.shouldOverrideUrlLoading(view, url)
    }

    /**
     * Implemented by the screen hosting the web view. Every url argument may be null.
     */
    interface PageLoadListener {
        fun onPageStarted(url: String?)
        fun onPageFinished(url: String?)
        fun onPageError(url: String?)
    }
}
