package com.garbetor.coloryourworld.network.core.retrofit

import java.io.IOException
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.Response

/**
 * Network failures (connection, timeout, interrupted read) are worth another try; anything else
 * is not.
 */
fun defaultShouldRetry(e: Exception): Boolean = e is IOException

/**
 * Executes the call up to [times] times while it fails with a retryable error, waiting 100 ms,
 * then 200 ms, and so on between tries; the last error is rethrown.
 */
suspend fun <T> Call<T>.executeWithRetry(times: Int = 3, shouldRetry: (Exception) -> Boolean = ::defaultShouldRetry): Response<T> {
    var currentDelay = 100L
    repeat(times) { attempt ->
        try {
            // A Retrofit Call can run only once, so later attempts run a clone.
            return (if (isExecuted) clone() else this).execute()
        } catch (e: Exception) {
            if (attempt == times - 1 || !shouldRetry(e)) throw e
        }
        delay(currentDelay)
        currentDelay *= 2
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}
