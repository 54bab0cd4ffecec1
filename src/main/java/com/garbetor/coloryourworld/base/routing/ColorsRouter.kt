/*
 * Routes to the colors destination and also forwards Parcelable extras when starting. The
 * companion fixes the one extra key, colorFamily. supportedExtrasMap gives callers that key layout
 * to fill, and getExtrasData reads the same layout back from a received Intent.
 */
package com.garbetor.coloryourworld.base.routing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.routing.UriData

class ColorsRouter(private val context: Context) : THDRouter {

    override fun primaryUri(): Uri = uri(Data())

    override fun matches(uri: Uri): Boolean {
        return uri.toString()
            .trim()
            .startsWith(primaryUri().toString(), true)
    }

    override fun supportedQueryMap(): Map<String, String?> {
        return emptyMap()
    }

    private fun uri(data: Data): Uri {
        return THDRouter
            .builder(context, "homedepot", "color", "colors")
            .let { data.appendAsQuery(it) }
            .build()
    }

    class Data(uri: Uri? = null) : UriData(uri)

    fun start(
        data: Data,
        bundle: Bundle = Bundle(),
        extras: Map<String, Parcelable?> = emptyMap()

    ) {
        THDRouter.start(context, uri(data), bundle, extras)
    }

    companion object {

        const val colorFamily = "colorFamily"

        fun supportedExtrasMap(): MutableMap<String, Parcelable?> {
            return mutableMapOf(colorFamily to null)
        }

        /**
         * Starts from the supported keys, all null, and copies in only those the intent carries; a
         * null intent or a missing extra leaves that key null, so callers always get a map with
         * colorFamily present.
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
