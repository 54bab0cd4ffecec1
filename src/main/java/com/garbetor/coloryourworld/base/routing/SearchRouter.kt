/*
 * Builds the search screen URI, then either starts that screen or starts it for a result, passing
 * an optional Bundle through the THDRouter helpers. Matching treats the URI built from empty Data
 * as a case-insensitive prefix.
 */
package com.garbetor.coloryourworld.base.routing

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.builder
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.start
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.startForResult
import com.garbetor.thdandroidhelper.routing.UriData

class SearchRouter(private val context: Context): THDRouter {

    class Data(uri: Uri? = null): UriData(uri) {

    }

    override fun primaryUri(): Uri {
        // The base URI is rebuilt on every call from a Data with no URI.
        return uri(Data())
    }

    override fun matches(uri: Uri): Boolean {
        return uri.toString().trim().startsWith(this.primaryUri().toString(), true)
    }

    override fun supportedQueryMap(): Map<String, String> {
        return mapOf(
        )
    }

    private fun uri(data: Data): Uri {
        return  data.appendAsQuery(builder(context, "homedepot", "color", "search")).build()
    }

    fun start(data: Data, bundle: Bundle = Bundle()) {
        start(context, uri(data), bundle)
    }

    fun startForResult(data: Data, requestCode: Int, bundle: Bundle = Bundle()) {
        // The router must have been created with an Activity; any other Context makes this cast
        // throw ClassCastException.
        startForResult(context as Activity, requestCode, uri(data), bundle)
    }

}
