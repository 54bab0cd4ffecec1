/*
 * Launches the startup screen with a StartupRoutingData extra and reads that extra back on the
 * receiving side. defaultLaunch fills the shared extras map under the routingData key and starts
 * the screen through this router. checkRedirection pulls the same key out of the launching intent
 * through getExtrasData, so both ends depend on that one key constant.
 */
package com.garbetor.coloryourworld.base.routing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import com.garbetor.coloryourworld.shared.data.startup.StartupRoutingData
import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.builder
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.start
import com.garbetor.thdandroidhelper.routing.UriData

class StartupRouter(private val context: Context): THDRouter {

    companion object {
        const val routingData = "routingData"

        fun supportedExtrasMap(): MutableMap<String, Parcelable?> {
            return mutableMapOf(routingData to null)
        }

        @Suppress("UNCHECKED_CAST")
        fun getExtrasData(intent: Intent?): MutableMap<String, Parcelable?> {
            // A null intent, or an intent without the extra, leaves routingData mapped to null.
            val returnMap = supportedExtrasMap()
            intent?.let {
                returnMap.forEach { (key, _) ->
                    if(it.hasExtra(key) == true) {
                        returnMap[key] = it.getParcelableExtra(key)
                    }
                }
            }
            return returnMap
        }

        fun checkRedirection(intent: Intent?): StartupRoutingData? {
            // Returns null when no extra was sent; an extra of another Parcelable type under this
            // key makes the cast throw.
            return getExtrasData(intent)[routingData] as StartupRoutingData?

        }

        fun defaultLaunch(context: Context, routingData: StartupRoutingData) {
            val extrasMap = supportedExtrasMap()

            extrasMap[StartupRouter.routingData] = routingData

            // toMap passes a read-only copy of the map, and the URI carries no query because Data
            // is empty.
            StartupRouter(context).start(Data(), extras = extrasMap.toMap())
        }
    }

    class Data(uri: Uri? = null): UriData(uri) {

    }

    override fun primaryUri(): Uri {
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
        return  data.appendAsQuery(builder(context, "homedepot", "color", "launch")).build()
    }

    fun start(data: Data, bundle: Bundle = Bundle(), extras: Map<String, Parcelable?> = mapOf()) {
        start(context, uri(data), bundle, extras)
    }

}
