/*
 * Routes to one destination: uri() builds its address from three fixed segments, matches() tests
 * incoming URIs against that address, and start() hands the built URI and a bundle to THDRouter.
 */
package com.garbetor.coloryourworld.base.routing

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.routing.UriData

class ColorMatchRouter(private val context: Context) : THDRouter {

    override fun primaryUri(): Uri = uri(Data())

    /**
     * Case-insensitive prefix test after trimming, so the base address followed by extra path or
     * query text still matches.
     */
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
            .builder(context, "homedepot", "color", "colormatch")
            .let { data.appendAsQuery(it) }
            .build()
    }

    class Data(uri: Uri? = null) : UriData(uri)

    fun start(data: Data, bundle: Bundle = Bundle()) {
        THDRouter.start(context, uri(data), bundle)
    }
}
