/*
 * Builds the image picker URI from fixed segments plus any query that UriData appends, tests
 * incoming URIs against that base, and starts the screen with optional Parcelable extras. The
 * companion lists the extra keys a caller may send and reads them back from a received intent, so
 * sender and receiver share one key set.
 */
package com.garbetor.coloryourworld.base.routing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.builder
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.start
import com.garbetor.thdandroidhelper.routing.UriData

class ImagePickerRouter(private val context: Context): THDRouter {

    companion object {
        const val dest = "dest"
        const val myspace = "myspace"
        const val colormatch = "colormatch"


        /**
         * Each call returns a new map with every supported key set to null.
         */
        fun supportedExtrasMap(): MutableMap<String, Parcelable?> {
            return mutableMapOf(dest to null)
        }

        @Suppress("UNCHECKED_CAST")
        fun getExtrasData(intent: Intent?): MutableMap<String, Parcelable?> {
            // Values are replaced only for keys already in the map, so the key set stays fixed; a
            // null intent or a missing extra leaves that key null.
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
    }

    class Data(uri: Uri? = null): UriData(uri) {

    }

    override fun primaryUri(): Uri {
        return uri(Data())
    }

    override fun matches(uri: Uri): Boolean {
        // This prefix test trims the incoming URI and ignores case, so URIs with added query
        // parameters still match.
        return uri.toString().trim().startsWith(this.primaryUri().toString(), true)
    }

    override fun supportedQueryMap(): Map<String, String> {
        return mapOf()
    }

    private fun uri(data: Data): Uri {
        return  data.appendAsQuery(builder(context, "homedepot", "color", "imagepicker")).build()
    }

    fun start(data: Data, bundle: Bundle = Bundle(), extras: Map<String, Parcelable?> = mapOf()) {
        start(context, uri(data), bundle, extras)
    }

}
