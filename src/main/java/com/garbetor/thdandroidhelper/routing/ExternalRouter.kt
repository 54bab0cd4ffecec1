package com.garbetor.thdandroidhelper.routing

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class ExternalRouter {

    companion object {

        /**
         * Start a browsable view activity for the given uri
         *
         * @param context the calling context
         * @param uri the destination url
         * @param options optional activity options for transition effects
         * @param intentEditor an optional extra in case you just want to use the base builder and add extras without rebuilding the whole extensions again
         */
        fun start(context: Context, uri: Uri, options: Bundle = Bundle(), intentEditor: Intent.() -> Unit = {}) =
            context.startActivity(intent(context, uri, intentEditor), options)

        /**
         * Internal method to build an intent
         */
        private fun intent(context: Context, uri: Uri, intentEditor: Intent.() -> Unit = {}): Intent {
            // No package is set, so any installed app handling the uri may receive it, such as a
            // browser.
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // The editor runs after the defaults, so it can add extras or override the action and
            // category.
            intentEditor.invoke(intent)

            return intent
        }

    }

}
