/*
 * Shows one web page in a ColorWebView, with a close logo in the action bar and a progress bar
 * driven by the client's page callbacks. onCreate builds the client, then onSafeCreate injects
 * dependencies before creation. After creation, it inflates the layout, picks the WebViewData and
 * loads its url. The data comes from saved state first, then from the intent, and finally from a
 * fixed default. onPageStarted records the latest URL so that onSaveInstanceState stores the page
 * the user reached. Back moves through the web history before the screen closes.
 */
package com.garbetor.coloryourworld.activities.web.webview

import android.os.Bundle
import android.util.Log

import com.garbetor.coloryourworld.R
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.base.ColorNoNavActivity
import com.garbetor.coloryourworld.base.base.actionbar.ActionBarData2
import com.garbetor.coloryourworld.base.base.bottomside.ActionItemData
import com.garbetor.coloryourworld.base.base.menu.DefaultMenuHandler
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.base.routing.HomeRouter
import com.garbetor.coloryourworld.base.routing.HtmlRouter
import com.garbetor.coloryourworld.di.DaggerColorActivityComponent
import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.coloryourworld.shared.data.web.WebViewData
import com.garbetor.thdandroidhelper.extensions.makeGone
import com.garbetor.thdandroidhelper.extensions.makeVisible

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_html.*

import timber.log.Timber

class HtmlActivity : ColorNoNavActivity(), ColorWebViewClient.PageLoadListener {

    private val TAG = "HtmlActivity"
    /**
     * Bundle key: onSaveInstanceState writes the WebViewData under it, and onCreate reads it back.
     */
    internal val KEY_HTML_ACTIVITY = "KEY_HTML_ACTIVITY"

    @Inject
    lateinit var appConfigManager: AppConfigManager
    @Inject
    lateinit var envRepo: EnvironmentRepo

    override fun getScreenNameForAnalytics() = TAG

    override fun appConfigManager() = appConfigManager

    override fun environmentRepo() = envRepo

    /**
     * Created in onCreate before onSafeCreate, so it already exists when setupWebView attaches it.
     */
    lateinit var colorWebViewClient: ColorWebViewClient
    /**
     * Null until onPostCreate assigns it, which always gives a non-null value.
     */
    internal var webViewData: WebViewData? = null

    /**
     * The URL most recently reported by onPageStarted. It is null until the first page starts
     * loading.
     */
    private var currentUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        if (Timber.treeCount() != 0) {
            Timber.d("onCreate")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }

        colorWebViewClient = ColorWebViewClient(this)

        val startupData = StartupRoutingData(HomeRouter(this).primaryUri())

        super.onSafeCreate(savedInstanceState, startupData, onPreCreate = {
            includeDependencies(savedInstanceState)
        }, onPostCreate = {
            setContentView(R.layout.activity_html)
            setupCoreViews(
                    savedInstanceState,
                    ActionBarData2(
                            logo = R.drawable.ic_close,
                            logoClickCallback = { onCloseButton() }),
                    ActionItemData(
                            menuHandler = DefaultMenuHandler(this@HtmlActivity, false)))

            val htmlData: WebViewData? = savedInstanceState?.getParcelable(KEY_HTML_ACTIVITY) ?: run {
                // This runs only when there is no saved state. If the intent has no data URI, the
                // whole block yields null and the default below applies. Otherwise the
                // "webViewData" extra wins, and the WebViewData resolved from the URI is used only
                // when that extra is missing.
                intent.run {
                    data?.run {
                        // Check if the activity was called with a valid WebViewData
                        HtmlRouter.getExtrasData(intent).get("webViewData") as WebViewData?
                                // Since we have no data, lets just open the url
                                ?: HtmlRouter.resolveWebViewData(this)
                    }
                }
            }
            webViewData = htmlData ?: WebViewData(url = "https://www.storefront.example")

            setupWebView()

            loadData(webViewData!!.url, webViewData!!.source)
        })
    }

    internal fun setupWebView() {
        thdWebView.apply {
            setFocusable(true)
            setFocusableInTouchMode(true)

            // The client is attached before loadData, so this activity hears the first page's
            // callbacks.
            setWebViewClient(colorWebViewClient)

            setWebViewSettings()
        }
    }

    /**
     * source appears only in the log line. url is passed to loadUrl unchanged.
     */
    internal fun loadData(url: String?, source: String?) {
        if (Timber.treeCount() != 0) {
            Timber.d("$source -> Loading -> $url")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        thdWebView.loadUrl(url)
    }

    private fun includeDependencies(savedInstanceState: Bundle?) {
        DaggerColorActivityComponent
                .builder()
                .appComponent((application as ColorApplication).appComponent)
                .build()
                .inject(this)
    }

    /**
     * Example: opened with URL A, the user follows a link to B, so currentUrl is B. webViewData is
     * then copied with url B and its other fields kept, and a recreated activity loads B. If no
     * page has started yet, webViewData is saved unchanged.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        currentUrl?.run {
            webViewData = webViewData?.copy(url = this) ?: WebViewData(url = this)
        }

        outState.putParcelable(KEY_HTML_ACTIVITY, webViewData)
    }

    /**
     * Calls the base onBackPressed directly, skipping the history check in the override below,
     * then plays the slide-out animation.
     */
    internal fun onCloseButton() {
        super.onBackPressed()
        overridePendingTransition(0, R.anim.slide_out_to_bottom)
    }

    override fun onBackPressed() {
        // Back steps through the WebView's history while there is any. Only with no history left
        // does it close the screen.
        if (thdWebView.canGoBack()) {
            thdWebView.goBack()
            loadingProgressBar.makeGone()
        } else {
            onCloseButton()
        }
    }

    override fun onPageStarted(url: String?) {
        currentUrl = url
        loadingProgressBar.makeVisible()
    }

    override fun onPageFinished(url: String?) {
        loadingProgressBar.makeGone()
    }

    /**
     * An error hides the bar, the same as a finished page.
     */
    override fun onPageError(url: String?) {
        loadingProgressBar.makeGone()
    }
}
