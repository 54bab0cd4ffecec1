package com.garbetor.coloryourworld.base.logging

import android.content.Context
import com.garbetor.thdlogger.crashreporting.initCrashReporter
import com.garbetor.thdlogger.timber.NoLogTree
import timber.log.Timber

/**
 *  A central location to initialize logging for android, including:
 *  * Crash Reporting
 *  * [Timber]
 */
object LoggingInitializer {

    /**
     * Planting a tree makes Timber.treeCount() nonzero, which BaseReactNativeActivity checks
     * before logging through Timber.
     */
    internal fun initializeTHDLogger(context: Context) {
        initCrashReporter(context)

        Timber.plant(NoLogTree())
    }
}
