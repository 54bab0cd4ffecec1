/*
 * Builds a store finder URI from fixed segments and the query that UriData appends, and opens it
 * through ExternalRouter instead of the in-app start helper the other routers use.
 */
package com.garbetor.coloryourworld.base.routing

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.garbetor.thdandroidhelper.routing.ExternalRouter
import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.builder
import com.garbetor.thdandroidhelper.routing.UriData

class StoreFinderRouter(private val context: Context): THDRouter {

    class Data(uri: Uri? = null): UriData(uri) {

    }

    override fun primaryUri(): Uri {
        return uri(Data())
    }

    override fun matches(uri: Uri): Boolean {
        // The prefix match ignores case and any leading or trailing spaces in the incoming URI.
        return uri.toString().trim().startsWith(this.primaryUri().toString(), true)
    }

    override fun supportedQueryMap(): Map<String, String> {
        return mapOf(
        )
    }

    private fun uri(data: Data): Uri {
        return  data.appendAsQuery(builder(context, "http", "www.store.example", "l")).build()
    }

    fun start(data: Data, bundle: Bundle = Bundle()) {
        // No Parcelable extras are passed here.
        ExternalRouter.start(context, uri(data), bundle)
    }

}
