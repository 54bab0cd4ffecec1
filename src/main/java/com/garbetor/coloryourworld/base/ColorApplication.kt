package com.garbetor.coloryourworld.base

import android.app.Application
import com.danikula.videocache.HttpProxyCacheServer
import com.garbetor.coloryourworld.base.di.AppComponent
import com.garbetor.coloryourworld.base.di.DaggerAppComponent
import com.garbetor.coloryourworld.shared.data.core.AppConfig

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
        appComponent = DaggerAppComponent.builder().apply { seedInstance(this@ColorApplication) }.build() as AppComponent
        appComponent.appInitializers.init(this)
    }
}
