/*
 * Fetches the colors that match a given color from the network and retries failed calls. The
 * endpoint is built from the app config, then a THDNetworkExecutor on the IO dispatcher gets a
 * ColorMatchMapper and a block that runs the Retrofit call up to three times. If no request can be
 * built, the method returns an error result without touching the network.
 */
package com.garbetor.coloryourworld.activities.colormatch.data

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.network.colormatch.ColorMatchMapper
import com.garbetor.coloryourworld.network.colormatch.ColorMatchService
import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.network.core.retrofit.THDNetworkExecutor
import com.garbetor.coloryourworld.network.core.retrofit.defaultShouldRetry
import com.garbetor.coloryourworld.shared.data.Color
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.colormatch.ColorMatchUriBuilder
import com.garbetor.coloryourworld.shared.data.colormatch.MatchedColors

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ColorMatchRepo(
    val colorApplication: ColorApplication,
    val service: ColorMatchService
) {

    suspend fun fetchMatchedColors(color: Color): Result<MatchedColors> {
        // appConfig!! throws if the config is unset; a null URI falls through to the error result
        // below.
        ColorMatchUriBuilder.getColorMatchEndpoint(colorApplication.appConfig!!, color)?.let { uri ->
            return withContext(Dispatchers.IO) {
                val executor = THDNetworkExecutor()
                val mapper = ColorMatchMapper()
                executor.execute(mapper, call = retry@{
                    val call = service.getSimilarColors(uri)
                    // Executes the call again after a failure, doubling the delay each time
                    val times = 3
                    var currentDelay = 100L
                    for (attempt in 0 until times) {
                        try {
                            // A Retrofit Call can execute only once, so later attempts run a
                            // clone.
                            return@retry (if (call.isExecuted) call.clone() else call).execute()
                        } catch (e: Exception) {
                            // Non-retryable errors and the third failure are rethrown at once; the
                            // waits between attempts are 100 ms, then 200 ms.
                            if (attempt == times - 1 || !defaultShouldRetry(e)) {
                                throw e
                            }
                        }
                        delay(currentDelay)
                        currentDelay *= 2
                    }
                    // The last attempt always returns or throws, so this line only gives the block
                    // a result type.
                    throw IllegalStateException("Unknown exception from executeWithRetry")
                })
            }
        }

        return Result.ErrorResult(NetworkError(description = "Could not create request"))
    }
}
