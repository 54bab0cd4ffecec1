package com.garbetor.thdandroidhelper.routing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

/**
 * Implementations describe one screen: its canonical uri, its default query values, and which
 * incoming uris it accepts.
 */
interface THDRouter {

    /**
     * The primary fallback if more than one URI is possible
     */
    fun primaryUri(): Uri

    /**
     * The map of all supported query parameters to include
     */
    fun supportedQueryMap(): Map<String, String?>

    /**
     * Does the passed URI match your router?
     */
    fun matches(uri: Uri): Boolean

    companion object {

        /**
         * Get a URI Builder appended with your scheme, host, and root screen path prefix
         */
        fun builder(context: Context, scheme: String, host: String, path: String): Uri.Builder {
            val container = Uri.Builder()
            container.scheme(scheme)
            container.authority(host)
            container.appendEncodedPath(path.removePrefix("/"))

            return container
        }

        /**
         * Get all matching query parameters; values present in the uri override the passed ones
         *
         * @param queryParams the flattened key-value representation of all query parameters
         * @param uri the passed URI
         */
        fun getQueryData(queryParams: Map<String, String>, uri: Uri): Map<String, String> {
            val dataMap = queryParams.toMutableMap()
            // Uri values overwrite defaults, and keys found only in the uri are added. With
            // defaults {sort=asc, page=1} and ?page=3, the result is {sort=asc, page=3}. A
            // repeated key keeps its first value.
            uri.queryParameterNames.forEach { dataMap[it] = uri.getQueryParameter(it) }
            return dataMap.toMap()
        }

        /**
         * Start a view activity for the given uri within this app's package
         *
         * @param context the calling context
         * @param uri the destination url
         * @param options optional activity options for transition effects
         * @param intentEditor an optional extra in case you just want to use the base builder and add extras without rebuilding the whole extensions again
         */
        fun start(context: Context, uri: Uri, options: Bundle = Bundle(), extraData: Map<String, Parcelable?> = mapOf(), intentEditor: Intent.() -> Unit = {}) {
            val intent = intent(context, uri, intentEditor)

            // Extras are applied after intentEditor, so a matching key here replaces the editor's
            // value.
            extraData.forEach { (key, value) ->
                intent.putExtra(key, value)
            }

            context.startActivity(intent, options)
        }

        /**
         * Start a view activity for the given uri within this app's package, expecting a result
         *
         * @param context the calling activity
         * @param uri the destination url
         * @param options optional activity options for transition effects
         * @param intentEditor an optional extra in case you just want to use the base builder and add extras without rebuilding the whole extensions again
         */
        fun startForResult(context: Activity, requestCode: Int, uri: Uri, options: Bundle = Bundle(), extraData: Map<String, Parcelable> = mapOf(), intentEditor: Intent.() -> Unit = {}) {
            val intent = intent(context, uri, intentEditor)

            extraData.forEach { (key, value) ->
                intent.putExtra(key, value)
            }

            // Set last, so it wins over any "forResult" key supplied by the caller.
            intent.putExtra("forResult", true)

            // requestCode comes back in the caller's onActivityResult to identify this launch.
            context.startActivityForResult(intent, requestCode, options)
        }

        /**
         * Build a browsable view intent restricted to this app's package
         */
        fun intent(context: Context, uri: Uri, intentEditor: Intent.() -> Unit = {}): Intent {
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Restricting to this package keeps other apps from resolving the intent, even though
            // it is browsable.
            intent.setPackage(context.packageName)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intentEditor.invoke(intent)

            return intent
        }
    }

}
