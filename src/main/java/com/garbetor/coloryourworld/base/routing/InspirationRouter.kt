/*
 * Builds the inspiration screen URI from fixed segments and the query that UriData appends, and
 * starts it through the shared THDRouter helper with an optional Bundle. Unlike the image picker,
 * it passes no Parcelable extras.
 */
package com.garbetor.coloryourworld.base.routing

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.builder
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.start
import com.garbetor.thdandroidhelper.routing.UriData

class InspirationRouter(private val context: Context): THDRouter {

    class Data(uri: Uri? = null): UriData(uri) {

    }

    override fun primaryUri(): Uri {
        return uri(InspirationRouter.Data())
    }

    override fun matches(uri: Uri): Boolean {
        // Any URI whose trimmed text begins with the empty-data URI, ignoring case, belongs to
        // this router.
        return uri.toString().trim().startsWith(this.primaryUri().toString(), true)
    }

    override fun supportedQueryMap(): Map<String, String> {
        return mapOf(
        )
    }

    private fun uri(data: Data): Uri {
        return  data.appendAsQuery(builder(context, "homedepot", "color", "inspiration")).build()
    }

    fun start(data: Data, bundle: Bundle = Bundle()) {
        start(context, uri(data), bundle)
    }

}
