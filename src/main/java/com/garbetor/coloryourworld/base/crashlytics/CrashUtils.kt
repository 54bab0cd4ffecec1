/*
 * Crashlytics test helpers: most throw a RuntimeException to produce a fatal report, some after
 * setting custom keys or a log line, and one records a caught exception as non-fatal.
 */
package com.garbetor.coloryourworld.base.crashlytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashUtils {

    fun testCrash() {
        throw RuntimeException("Test Crash")
    }

    fun testAddKeysAndCrash() {
        // Add some custom values
        FirebaseCrashlytics.getInstance().setCustomKey("key_string", "foo")
        FirebaseCrashlytics.getInstance().setCustomKey("key_bool", true)
        FirebaseCrashlytics.getInstance().setCustomKey("key_double", 1.1)
        FirebaseCrashlytics.getInstance().setCustomKey("key_float", 2.2f)
        FirebaseCrashlytics.getInstance().setCustomKey("key_int", 3)
        throw RuntimeException("Test Crash with KV pairs")
    }

    fun testLogAndCrash() {
        logAndCrash("test log crash")
    }

    fun testNonFatalException() {
        try {
            // Dividing an Int by zero throws ArithmeticException, which is caught and recorded as
            // non-fatal, so execution continues.
            val i = 0 / 0
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Logs the message first so it accompanies the crash report, then always throws.
     */
    fun logAndCrash(log: String) {
        // Add log messages
        FirebaseCrashlytics.getInstance().log(log)
        throw RuntimeException("Test Crash with log")
    }
}
