package com.garbetor.thdhelper.extensions

import java.io.Closeable

inline fun <T: Closeable?> Array<T>.use(block: () -> Unit) {
    var exception: Throwable? = null
    try {
        block()
    } catch (e: Throwable) {
        exception = e
        throw e
    } finally {
        // On failure, close errors are attached to the original as suppressed, so every element is
        // still closed.
        when (val error = exception) {
            // On success, a throwing close stops the remaining closes.
            null -> forEach { it?.close() }
            else -> forEach {
                try {
                    it?.close()
                } catch (closeException: Throwable) {
                    error.addSuppressed(closeException)
                }
            }
        }
    }
}
