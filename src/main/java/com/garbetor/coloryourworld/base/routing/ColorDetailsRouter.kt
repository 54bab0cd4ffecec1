/*
 * Routes to the colour details screen, choosing between a native destination (path details) and a
 * React Native one (path detailsRN). The companion turns a THDColor into query parameters with
 * buildUri and back again with resolveTHDColor, and it reads parcelable extras from an Intent.
 * start picks the destination from the forceRN and forceNative flags. Otherwise it uses the remote
 * config flag useRNColorDetailAndroid together with a crash counter kept in private
 * SharedPreferences, so React Native is used only while that counter stays at or below
 * RN_CRASH_THRESHOLD.
 */
package com.garbetor.coloryourworld.base.routing

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garbetor.coloryourworld.base.reactnative.forceNative
import com.garbetor.coloryourworld.base.reactnative.forceRN
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.thdandroidhelper.routing.THDRouter
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.builder
import com.garbetor.thdandroidhelper.routing.THDRouter.Companion.start
import com.garbetor.thdandroidhelper.routing.UriData
import timber.log.Timber

/**
 * Start [ColorDetailsActivity] with [Uri].
 */
class ColorDetailsRouter(private val context: Context) : THDRouter {
    companion object {

        /**
         * Key represents data is sent from Pinterest.
         */
        const val FROM_PINTEREST: String = "PINTEREST"

        /**
         * Keys used to extract data for Color Details.
         */
        const val from: String = "from"
        /**
         * Query parameter keys: buildUri writes them, and getQueryData and resolveTHDColor read
         * them back, so renaming one changes the URI format.
         */
        const val colorInt: String = "colorInt"
        const val colorName: String = "colorName"
        const val colorVendor: String = "colorVendor"
        const val colorNumber: String = "colorNumber"

        /**
         * Extra key for a parcelable colour, looked up by getExtrasData.
         */
        const val thdColor: String = "thdColor"

        /**
         * Name of [SharedPreferences] to save execution tracking value.
         */
        const val PREFERENCE_NAME = "com.garbetor.coloryourworld.preferences"

        /**
         * Key to save execution tracking value in [SharedPreferences].
         */
        const val RN_CRASH_COUNTER = "RN_CRASH_COUNTER"

        /**
         * Execution tracking threshold for marking Crash counter.
         * Currently set to 4 crashes, after which will fallback to Native mode.
         */
        const val RN_CRASH_THRESHOLD = 3

        /**
         * Build a valid [Uri] from given [THDColor] data, which can be used to start [ColorDetailsActivity]
         * with [THDRouter.start]
         */
        fun buildUri(thdColor: THDColor): Uri = Uri.parse("?$colorInt=${Color.rgb(
            thdColor.color.r,
            thdColor.color.g,
            thdColor.color.b
        )}"
            + "&$colorName=${Uri.encode(thdColor.name)}"
            + "&$colorVendor=${Uri.encode(thdColor.vendor)}"
            + "&$colorNumber=${Uri.encode(thdColor.number)}"
        )

        /**
         * Builds a query-only URI naming the source; for example, FROM_PINTEREST gives
         * ?from=PINTEREST, with the value inserted as given.
         */
        fun buildFromUri(from: String): Uri = Uri.parse("?from=$from")


        /**
         * Returns map of supported query parameters key and associated value.
         */
        fun supportedQueryMap() =
            mutableMapOf<String, String?>(
                colorInt to null,
                colorName to null,
                colorVendor to null,
                colorNumber to null
            )

        /**
         * Returns map of supported parcelable parameters key and associated values.
         */
        fun supportedExtrasMap() =
            mutableMapOf<String, Parcelable?>(thdColor to null)

        /**
         * Starts with every supported key mapped to null and fills only the keys present on the
         * intent, so a null intent or a missing extra leaves null values.
         */
        fun getExtrasData(intent: Intent?): Map<String, Parcelable?> {
            val extras = supportedExtrasMap()
            intent?.let { bundle ->
                extras.forEach {
                    if (bundle.hasExtra(it.key)) {
                        extras[it.key] = bundle.getParcelableExtra(it.key)
                    }
                }
            }
            return extras
        }

        /**
         * Returns query data received with [Uri] deeplink
         */
        fun getQueryData(uri: Uri): Map<String, String?> {
            // Every supported key appears in the result, null when it is absent from the URI. Any
            // other query parameter is added too, holding the decoded value of its first
            // occurrence.
            val queryMap = supportedQueryMap()
            uri.queryParameterNames.forEach { key ->
                queryMap[key] = uri.getQueryParameter(key)
            }
            return queryMap
        }

        /**
         * Returns [THDColor] from [Uri], or null when a colour key is missing or colorInt is no
         * integer.
         */
        fun resolveTHDColor(uri: Uri): THDColor? {
            // Example: buildUri on pure red stores colorInt -65536 (0xFFFF0000); here Color.red,
            // green and blue recover 255, 0 and 0, and the first Color argument is fixed at 1.
            return getQueryData(uri).let { queryData ->
                val color = queryData[colorInt]?.toIntOrNull() ?: return null
                // A missing name, vendor or number returns null from the whole function, and the
                // final argument is always false.
                THDColor(
                    com.garbetor.coloryourworld.shared.data.Color(
                        1,
                        Color.red(color),
                        Color.green(color),
                        Color.blue(color)
                    ),
                    queryData[colorName] ?: return null,
                    queryData[colorVendor] ?: return null,
                    queryData[colorNumber] ?: return null,
                    false
                )
            }
        }
    }

    /**
     * Minimal [UriData] required to build a valid [Uri].
     */
    class Data internal constructor(uri: Uri? = null) : UriData(uri)

    /**
     * The primary URI is built from empty Data, so it has no query part and serves as the prefix
     * that matches compares against.
     */
    override fun primaryUri(): Uri = uri(Data())

    override fun matches(uri: Uri): Boolean =
        uri.toString().trim().startsWith(primaryUri().toString(), ignoreCase = true)

    /**
     * Holds the same four keys as the companion's supportedQueryMap, but as a read-only map.
     */
    override fun supportedQueryMap(): Map<String, String?> =
        mapOf(
            colorInt to null,
            colorName to null,
            colorVendor to null,
            colorNumber to null
        )

    private fun uri(data: Data): Uri =
        data
            .appendAsQuery(
                builder(
                    context,
                    scheme = "homedepot",
                    host = "color",
                    path = "details"
                )
            )
            .build()

    /**
     * Same as uri, differing only in the detailsRN path that startRN uses.
     */
    private fun uriRN(data: Data): Uri =
        data
            .appendAsQuery(
                builder(
                    context,
                    scheme = "homedepot",
                    host = "color",
                    path = "detailsRN"
                )
            )
            .build()

    /**
     * Start Color Details screen.
     */
    fun start(
        data: Data,
        bundle: Bundle = Bundle(),
        extras: Map<String, Parcelable?> = mapOf()
    ) {
        // forceRN is checked first, so it wins when both force flags are set.
        when {
            forceRN -> startRN(data, bundle, extras)
            forceNative -> startNative(data, bundle, extras)
            else -> {
                // check for firebase remote config value for task router
                val sharedPref =
                    context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)
                if (Timber.treeCount() != 0) {
                    // The flag is read as a string only for this log line; the decision below
                    // reads it as a boolean.
                    Timber.d("task router: ${FirebaseRemoteConfig.getInstance().getString("useRNColorDetailAndroid")}")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                // React Native is chosen only when the remote flag is true and the counter, 0 if
                // never written, is at most 3; for example, a counter of 4 sends the user to the
                // native screen.
                if (FirebaseRemoteConfig.getInstance()
                        .getBoolean("useRNColorDetailAndroid") && sharedPref.getInt(RN_CRASH_COUNTER, 0) <= RN_CRASH_THRESHOLD
                ) {
                    // 4 strikes and you're out, use Native mode
                    if (Timber.treeCount() != 0) {
                        Timber.d("ab testing true")
                    } else {
                        Log.wtf("THDLogger", "Logger has not been initialized")
                    }
                    startRN(data, bundle, extras)
                } else {
                    if (Timber.treeCount() != 0) {
                        Timber.d("ab testing false")
                    } else {
                        Log.wtf("THDLogger", "Logger has not been initialized")
                    }
                    startNative(data, bundle, extras)
                }
            }
        }
    }

    private fun startRN(
        data: Data,
        bundle: Bundle = Bundle(),
        extras: Map<String, Parcelable?> = mapOf()
    ) {
        // Delegates to the imported THDRouter start with the detailsRN URI.
        start(context, uriRN(data), bundle, extras)
    }

    /**
     * Public, so callers can skip the force flags, remote config and crash counter and open the
     * native screen directly.
     */
    fun startNative(
        data: Data,
        bundle: Bundle = Bundle(),
        extras: Map<String, Parcelable?> = mapOf()
    ) {
        start(context, uri(data), bundle, extras)
    }
}
