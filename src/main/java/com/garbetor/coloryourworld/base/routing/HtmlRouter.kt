/*
 * Routes to an in-app web page. A launch carries the page either as a webViewData Parcelable
 * extra, as defaultLaunch sends it, or as a url query parameter. resolveWebViewData and
 * getExtrasData are the two readers for these forms. defaultLaunch fills the extras map, adds a
 * slide-in animation and starts through THDRouter.
 */
package com.garbetor.coloryourworld.base.routing

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import com.garbetor.coloryourworld.base.R
import com.garbetor.coloryourworld.shared.data.web.WebViewData
import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.routing.UriData

class HtmlRouter(private val context: Context) : THDRouter {

    override fun primaryUri(): Uri = uri(Data())

    override fun matches(uri: Uri): Boolean {
        return uri.toString()
            .trim()
            .startsWith(primaryUri().toString(), true)
    }

    override fun supportedQueryMap(): Map<String, String?> {
        return mapOf(url to null)
    }

    private fun uri(data: Data): Uri {
        return THDRouter
            .builder(context, "homedepot", "color", "webview")
            .let { data.appendAsQuery(it) }
            .build()
    }

    fun start(
        data: Data,
        bundle: Bundle = Bundle(),
        extras: Map<String, Parcelable?> = emptyMap()
    ) {
        THDRouter.start(context, uri(data), bundle, extras)
    }

    class Data(uri: Uri? = null) : UriData(uri)

    companion object {

        const val url = "url"
        const val webViewData = "webViewData"

        fun defaultLaunch(context: Context, url: String, source: String) {
            val extras = supportedExtrasMap()
            // WebViewData has to be Parcelable to go in this map; source is carried only on this
            // path, since the query route fills only url.
            extras[webViewData] = WebViewData(url = url, source = source)
            HtmlRouter(context).start(
                data = HtmlRouter.Data(),
                bundle = ActivityOptions
                    .makeCustomAnimation(context, R.anim.slide_in_from_bottom, R.anim.no_animation)
                    .toBundle(),
                extras = extras.toMap()
            )
        }

        private fun supportedQueryMap(): MutableMap<String, String?> {
            return mutableMapOf(
                url to null,
            )
        }

        /**
         * Seeds url as null, then copies every parameter the URI carries, including unlisted ones,
         * taking getQueryParameter's first decoded value for each name.
         */
        private fun getQueryData(uri: Uri): Map<String, String?> {
            return supportedQueryMap().apply {
                uri.queryParameterNames.forEach { name ->
                    set(name, uri.getQueryParameter(name))
                }
            }
        }

        /**
         * Yields WebViewData(url = "abc") for a URI with url=abc, and null when url is absent.
         */
        fun resolveWebViewData(uri: Uri): WebViewData? {
            return getQueryData(uri)[url]?.let {
                WebViewData(url = it)
            }
        }

        fun supportedExtrasMap(): MutableMap<String, Parcelable?> {
            return mutableMapOf(
                webViewData to null
            )
        }

        /**
         * Same reading as in ColorsRouter, over the single webViewData key.
         */
        fun getExtrasData(intent: Intent?): MutableMap<String, Parcelable?> {
            return supportedExtrasMap().apply {
                intent?.let {
                    forEach { entry ->
                        if (it.hasExtra(entry.key)) {
                            set(entry.key, it.getParcelableExtra(entry.key))
                        }
                    }
                }
            }
        }
    }
}
