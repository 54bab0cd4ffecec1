package com.garbetor.thdlogger.crashreporting

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Turns on crash reporting (Firebase Crashlytics) for the app.
 */
fun initCrashReporter(context: Context) {
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
}
