/*
 * Starts the app: onCreate builds the dependency graph with this Application seeded into it, runs
 * the app initializers from that graph, then checks remote config for the React Native colour
 * detail bundle. appComponent is lateinit, so proxy and anything else reading it work only after
 * onCreate has assigned it. appConfig stays null until something sets it.
 */
package com.garbetor.coloryourworld.base

import android.app.Application
import com.danikula.videocache.HttpProxyCacheServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.garbetor.coloryourworld.base.di.AppComponent
import com.garbetor.coloryourworld.base.di.DaggerAppComponent
import com.garbetor.coloryourworld.base.reactnative.COLOR_DETAIL_BUNDLE
import com.garbetor.coloryourworld.base.reactnative.ENABLE_COLOR_PUSH
import com.garbetor.coloryourworld.base.reactnative.downloader.RNScriptDownloader
import com.garbetor.coloryourworld.base.utils.FileUtils
import com.garbetor.coloryourworld.base.utils.convertVersionToLocalFileName
import com.garbetor.coloryourworld.base.utils.extractVersionFromRemoteUrl
import com.garbetor.coloryourworld.shared.data.core.AppConfig
import java.io.File

/**
 * Builds the app-wide object graph and runs the initializers (log, Paper, Qualtrics) at start;
 * holds the app config once AppConfigManager has loaded it.
 */
class ColorApplication : Application() {

    lateinit var appComponent: AppComponent

    var appConfig: AppConfig? = null

    val proxy: HttpProxyCacheServer?
        get() = appComponent.videoCache

    override fun onCreate() {
        super.onCreate()
        // Must stay first: the initializers on the next line and the proxy getter both read
        // appComponent.
        appComponent = DaggerAppComponent.builder().apply { seedInstance(this@ColorApplication) }.build() as AppComponent
        appComponent.appInitializers.init(this)
        fetchReactNativeBundle()
    }

    /**
     * With code push on, downloads the remote colour detail bundle once, to where
     * BaseReactNativeActivity looks for it.
     */
    private fun fetchReactNativeBundle() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // With the flag off nothing is downloaded, and a bundle already on disk is left as it is.
        if (!remoteConfig.getBoolean(ENABLE_COLOR_PUSH)) return
        val remoteBundleUrl = remoteConfig.getString(COLOR_DETAIL_BUNDLE)
        val module = FileUtils.Companion.RNModule.ColorDetail
        // The file name comes from the version in the URL, so a new version gets a new file and
        // one already downloaded is reused.
        val localFileName = remoteBundleUrl.extractVersionFromRemoteUrl().convertVersionToLocalFileName()
        if (FileUtils.downloadedBundleLocation(this, module, localFileName) == null) {
            RNScriptDownloader.fetchScript(this, remoteBundleUrl, File(module.absoluteDirPath(this), localFileName).absolutePath)
        }
    }
}
