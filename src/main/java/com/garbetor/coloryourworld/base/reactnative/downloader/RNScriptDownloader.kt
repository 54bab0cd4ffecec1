/*
 * Downloads a React Native script in a background IntentService and writes it to a given absolute
 * path. Callers go through fetchScript, which packs the URL and the path into an Intent. onCreate
 * injects the Retrofit instance before onHandleIntent reads those extras and runs the blocking
 * download. Each outcome is reported as a Firebase custom event whose name carries the app version
 * and the URL's version, and any exception is caught so the service call ends quietly.
 */
package com.garbetor.coloryourworld.base.reactnative.downloader

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.Log
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.crashlytics.logFirebaseCustomEvent
import com.garbetor.coloryourworld.base.utils.FileUtils
import com.garbetor.coloryourworld.base.utils.extractVersionFromRemoteUrl
import com.garbetor.coloryourworld.network.reactnative.RNScriptService
import com.garbetor.thdandroidhelper.extensions.getAppVersionName
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Retrofit
import timber.log.Timber

/**
 * Constants for Download Url Param
 */
private const val DOWNLOAD_URL_PARAM = "com.garbetor.coloryourworld.base.reactnative.download.url"

/**
 * Constants for Download Path Param
 */
private const val DOWNLOAD_PATH_PARAM = "com.garbetor.coloryourworld.base.reactnative.download.abspath"

/**
 * Downloads Script files for React Native
 */
class RNScriptDownloader : IntentService("RNScriptDownloader") {

    /**
     * Filled by the Dagger component in onCreate; reading it before injection throws because it is
     * lateinit.
     */
    @Inject
    lateinit var retrofit: Retrofit

    override fun onCreate() {
        super.onCreate()
        // Injection happens here, before any intent is handled, because onHandleIntent runs only
        // after onCreate and needs retrofit.
        DaggerRNScriptComponent.builder()
            .appComponent((application as ColorApplication).appComponent)
            .build()
            .inject(this)
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent is ignored; otherwise both extras written by fetchScript are read back
        // with the same keys.
        intent?.let { dlIntent ->
            val downloadUrl = dlIntent.getStringExtra(DOWNLOAD_URL_PARAM)
            val abspath = dlIntent.getStringExtra(DOWNLOAD_PATH_PARAM)
            downloadAndPersistFile(downloadUrl, abspath)
        }
    }

    private fun downloadAndPersistFile(downloadUrl: String, absoluteDownloadPath: String) {
        // Each log call falls back to Log.wtf when no Timber tree is planted, so messages still
        // appear before the logger is set up.
        if (Timber.treeCount() != 0) {
            Timber.d("downloadUrl: $downloadUrl")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        if (Timber.treeCount() != 0) {
            Timber.d("absoluteDownloadPath: $absoluteDownloadPath")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        val versionName = application.getAppVersionName()
        val downloadUrlVersion = downloadUrl.extractVersionFromRemoteUrl()
        // Event name prefix: for example, version name 2.3.0 and URL version 5 give
        // download_a2.3.0_l1.0.0_d5, which is later suffixed with _true or a _false_ reason.
        val logPrefix = "download_a${versionName}_l1.0.0_d${downloadUrlVersion}"

        try {
            // execute() blocks, which works here because IntentService runs onHandleIntent on its
            // worker thread, one intent at a time.
            val response = retrofit.create(RNScriptService::class.java)
                .getRNScript(downloadUrl)
                .execute()
            if (response.isSuccessful) {
                val body = response.body()
                // contentLength() is -1 when the length is unknown, so such a body is treated like
                // an empty one and is not saved.
                if (body != null && body.contentLength() > 0) {
                    logFirebaseCustomEvent(application, "${logPrefix}_true")
                    persistFile(body, absoluteDownloadPath)
                } else {
                    logFirebaseCustomEvent(application, "${logPrefix}_false_data")
                    if (Timber.treeCount() != 0) {
                        Timber.e("download failed unknown error")
                    } else {
                        Log.wtf("THDLogger", "Logger has not been initialized")
                    }
                }
            } else {
                logFirebaseCustomEvent(application, "${logPrefix}_false_not_successful")
                if (Timber.treeCount() != 0) {
                    Timber.e("download failed due to network error")
                } else {
                    Log.wtf("THDLogger", "Logger has not been initialized")
                }
            }
        } catch (e: Exception) {
            // Any exception from the request or from saving is caught, so a failed download ends
            // the call without crashing the service.
            logFirebaseCustomEvent(application, "${logPrefix}_false_exception")
            e.printStackTrace()
            if (Timber.treeCount() != 0) {
                Timber.e("downloadColorDetails ${e.message}")
            } else {
                Log.wtf("THDLogger", "Logger has not been initialized")
            }

        }
    }

    private fun persistFile(data: ResponseBody?, absoluteDownloadPath: String) {
        if (Timber.treeCount() != 0) {
            Timber.d("downloaded. persist file")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        // A null body passes a null stream to saveScript; its return value is only logged.
        val persistFilePath = FileUtils.saveScript(data?.byteStream(), absoluteDownloadPath)
        if (Timber.treeCount() != 0) {
            Timber.d("persistFile result: $persistFilePath")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
    }

    companion object {
        /**
         * Creates and fires an Intent for Script file download.
         */
        @JvmStatic
        fun fetchScript(context: Context,
                        downloadUrl: String,
                        absoluteDownloadPath: String) {
            // Both extras must be set here, because onHandleIntent reads them back by these
            // private keys.
            val downloader = Intent(context, RNScriptDownloader::class.java)
                .putExtra(DOWNLOAD_URL_PARAM, downloadUrl)
                .putExtra(DOWNLOAD_PATH_PARAM, absoluteDownloadPath)
            context.startService(downloader)
        }
    }
}
