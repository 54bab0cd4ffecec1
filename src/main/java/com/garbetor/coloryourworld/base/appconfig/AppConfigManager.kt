/*
 * Loads the app configuration at startup from a local or a remote source, chosen by the
 * environment setting. On success it stores the config on the application object and hands its API
 * key to the request interceptor before calling the success callback. The coroutines run in this
 * class's own scope on the main dispatcher. Only the source lookup moves to the IO dispatcher. The
 * remote path runs as a cancellable deferred with a five-second limit and falls back to the local
 * config, and a null from every source ends in onFail.
 */
package com.garbetor.coloryourworld.base.appconfig

import android.util.Log

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.coloryourworld.network.core.Result
import com.garbetor.coloryourworld.network.core.retrofit.THDApiInterceptor
import com.garbetor.coloryourworld.shared.data.core.AppConfig
import com.garbetor.coloryourworld.shared.utils.scheduling.CoroutineDispatchers

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import timber.log.Timber

class AppConfigManager @Inject constructor(
    private val environmentRepo: EnvironmentRepo,
    private val colorApplication: ColorApplication,
    private val appConfigRepo: AppConfigRepo,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val thdApiInterceptor: THDApiInterceptor,
) : CoroutineScope {

    /**
     * Assigned only by applyRemoteConfig, so on the local path it stays null and cancel has no
     * effect.
     */
    private var downloadJob: Deferred<AppConfig?>? = null

    private val job = Job()
    /**
     * Because the context is Main, the callbacks and the assignments after withContext run on the
     * main thread, and every coroutine started here, including downloadJob, is a child of job.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    fun initializeConfigData(onSuccess: () -> Unit, onFail: () -> Unit) {
        launch {
            val appConfig = withContext(coroutineDispatchers.io) {
                // Every log call in this class follows this pattern: it goes to Timber only when a
                // tree is planted, otherwise it reports the missing logger through Log.wtf.
                if (Timber.treeCount() != 0) {
                    Timber.d("before apply* -> ${environmentRepo.isConfigLocal()}")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                // The environment decides whether the local or the remote config is used.
                if (environmentRepo.isConfigLocal()) applyLocalConfig() else applyRemoteConfig()
            }
            if (appConfig != null) {
                // The config and the API key are set before onSuccess so the callback already sees
                // both.
                colorApplication.appConfig = appConfig
                thdApiInterceptor.apiKey = appConfig.apiKey
                onSuccess()
                if (Timber.treeCount() != 0) {
                    Timber.d("colorApplication.appConfig = ${colorApplication.appConfig}")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
            } else {
                // Reached when the chosen source, or on the remote path both sources, returned
                // null.
                onFail()
            }
        }
    }

    fun cancel() {
        // Cancelling the deferred makes its await throw a CancellationException, which ends the
        // launched coroutine before either callback runs.
        downloadJob?.cancel()
    }

    private suspend fun applyLocalConfig(): AppConfig? {
        if (Timber.treeCount() != 0) {
            Timber.d("applyLocalConfig")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        return fetchLocalConfig()
    }

    private suspend fun fetchLocalConfig(): AppConfig? {
        if (Timber.treeCount() != 0) {
            Timber.d("fetchLocalConfig")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        return appConfigRepo.getLocalConfig()
    }

    private suspend fun applyRemoteConfig(): AppConfig? {
        if (Timber.treeCount() != 0) {
            Timber.d("applyRemoteConfig")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        downloadJob = async(Dispatchers.IO) {
            // This yields null both when the fetch takes longer than 5000 ms and when the fetch
            // returns null. For example, a failed result after 2 s and a hang past 5 s both lead
            // to the local fallback.
            val remoteConfig = withTimeoutOrNull(5000L) {
                fetchRemoteConfig()
            }
            // If the remote config could not be fetched in time, fall back to the local config
            if (remoteConfig != null) {
                return@async remoteConfig
            }
            if (Timber.treeCount() != 0) {
                Timber.d("fetchRemoteConfig failed. trying fetchLocalConfig")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }
            val localConfig = fetchLocalConfig()
            if (localConfig == null) {
                if (Timber.treeCount() != 0) {
                    Timber.d("fetchLocalConfig also null")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
            }
            return@async localConfig
        }
        // Suspends the IO-dispatcher block in initializeConfigData until the remote fetch or the
        // fallback finishes.
        return downloadJob?.await()
    }

    private suspend fun fetchRemoteConfig(): AppConfig? {
        if (Timber.treeCount() != 0) {
            Timber.d("fetchRemoteConfig")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        return appConfigRepo.getRemoteConfig().let {
            // If the fetch was successful, return the fetched config.
            // Otherwise return null to indicate fetch failure.
            if (it is Result.Success) {
                if (Timber.treeCount() != 0) {
                    Timber.d("fetchRemoteConfig success ")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                it.data
            } else {
                if (Timber.treeCount() != 0) {
                    Timber.d("fetchRemoteConfig null")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
                null
            }
        }
    }
}
