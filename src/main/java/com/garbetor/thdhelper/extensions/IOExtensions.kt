/*
 * Closes every element of an array of closeables once a block finishes, whether it succeeds or
 * throws, and skips null elements.
 */
package com.garbetor.thdhelper.extensions

import java.io.Closeable

inline fun <T: Closeable?> Array<T>.use(block: () -> Unit) {
    var exception: Throwable? = null
    try {
        block()
    } catch (e: Throwable) {
        // The error is recorded so the finally block attaches close failures to it as suppressed
        // instead of letting them replace it.
        exception = e
        throw e
    } finally {
        when (val error = exception) {
            // On success, every element is still closed and the first close error is rethrown.
            null -> {
                var closeError: Throwable? = null
                forEach {
                    try {
                        it?.close()
                    } catch (closeException: Throwable) {
                        val first = closeError
                        if (first == null) closeError = closeException else first.addSuppressed(closeException)
                    }
                }
                closeError?.let { throw it }
            }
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
