/*
 * Queues block to run on the main thread later, even when called from that thread.
 */
package com.garbetor.thdandroidhelper.extensions

import android.os.Handler
import android.os.Looper

fun uiThreadExecutor(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post {
        block()
    }
}
