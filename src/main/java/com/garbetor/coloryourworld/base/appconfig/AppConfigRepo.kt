/*
 * Loads the app configuration in one of two ways: a remote fetch run through the network executor,
 * or a JSON file bundled in the app's assets and parsed with Moshi. Both paths get their location
 * from the environment repo's URI pair and turn the raw response into an AppConfig with the same
 * mapper. The remote path returns a Result, while the local path returns the mapped config
 * directly or throws.
 */
package com.garbetor.coloryourworld.base.appconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.network.appconfig.AppConfigApiResponse
import com.garbetor.coloryourworld.network.appconfig.AppConfigMapper
import com.garbetor.coloryourworld.network.appconfig.AppConfigService
import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.network.core.retrofit.ExternalNetworkExecutor
import com.garbetor.coloryourworld.network.core.retrofit.defaultShouldRetry
import com.garbetor.coloryourworld.shared.data.core.AppConfig
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking

/**
 * Repository for fetching AppConfig from remote and/or local resources.
 */
class AppConfigRepo @Inject constructor(
    private val networkExecutor: ExternalNetworkExecutor,
    private val appConfigService: AppConfigService,
    private val appConfigMapper: AppConfigMapper,
    private val environmentRepo: EnvironmentRepo,
    private val colorApplication: ColorApplication,
) {

    suspend fun getRemoteConfig(): Result<AppConfig> {
        return networkExecutor.execute(appConfigMapper) {
            val call = appConfigService.getAppConfig(environmentRepo.appConfigUris().remoteUri)
            // Retry with exponential backoff, cloning the call when it was already executed
            val times = 3
            var currentDelay = 100L
            // Makes up to three attempts, waiting 100 ms after the first failure and 200 ms after
            // the second. The third failure, or any error that defaultShouldRetry rejects, is
            // rethrown to the executor.
            repeat(times) { attempt ->
                try {
                    // A Retrofit Call can be executed only once, so later attempts run a fresh
                    // clone of it.
                    val request = if (call.isExecuted) call.clone() else call
                    return@execute request.execute()
                } catch (e: Exception) {
                    if (attempt == times - 1 || !defaultShouldRetry(e)) throw e
                }
                delay(currentDelay)
                currentDelay *= 2
            }
            // Not reached: the last attempt rethrows its error.
            throw IllegalStateException("Unknown exception from executeWithRetry")
        }
    }

    suspend fun getLocalConfig(): AppConfig? {
        var output: AppConfig? = null
        // runBlocking holds the calling thread until the asset is read and parsed, and output is
        // only set inside it.
        runBlocking {
            // Reads the whole asset as text; if no asset has that name, open throws an
            // IOException.
            val appConfigJsonDataString = colorApplication.assets.open(environmentRepo.appConfigUris().localUri).bufferedReader().use { it.readText() }
            val moshi: Moshi = Moshi.Builder().build()
            val jsonAdapter: JsonAdapter<AppConfigApiResponse> = moshi.adapter(AppConfigApiResponse::class.java)

            // If the JSON parses to null, the !! throws a NullPointerException instead of
            // returning null.
            appConfigJsonDataString?.let { output = appConfigMapper.success(jsonAdapter.fromJson(it)!!) }
        }
        return output
    }
}
