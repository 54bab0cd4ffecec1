/*
 * Sends a Firebase Analytics event named eventKey, copying each extra entry into the bundle as a
 * string parameter.
 */
package com.garbetor.coloryourworld.base.crashlytics

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

fun logFirebaseCustomEvent(context: Context, eventKey: String, extra: HashMap<String, String>? = null) {
    val bundle = Bundle()

    // A null map still logs the event, with an empty bundle.
    extra?.let {
        for ((k, v) in it) {
            bundle.putString(k, v)
        }
    }

    FirebaseAnalytics.getInstance(context).logEvent(eventKey, bundle)
}
