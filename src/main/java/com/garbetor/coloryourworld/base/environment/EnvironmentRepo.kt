/*
 * Persists the selected backend environment (API, web, content grid and app-config source) in
 * SharedPreferences and rebuilds it on every read, so nothing is cached here. Writing the
 * environment also tells THDApiInterceptor whether the dev API is in use. The usingXxxApi checks
 * and appConfigUris() all derive from that stored API choice.
 */
package com.garbetor.coloryourworld.base.environment

import android.content.SharedPreferences
import com.garbetor.coloryourworld.base.appconfig.AppConfigUri
import com.garbetor.coloryourworld.base.appconfig.DEV_LOCAL_URL
import com.garbetor.coloryourworld.base.appconfig.DEV_REMOTE_URL
import com.garbetor.coloryourworld.base.appconfig.PROD_LOCAL_URL
import com.garbetor.coloryourworld.base.appconfig.PROD_REMOTE_URL
import com.garbetor.coloryourworld.base.appconfig.QA_LOCAL_URL
import com.garbetor.coloryourworld.base.appconfig.QA_REMOTE_URL
import com.garbetor.coloryourworld.network.core.retrofit.THDApiInterceptor
import com.garbetor.coloryourworld.shared.data.core.Api
import com.garbetor.coloryourworld.shared.data.core.AppConfigSource
import com.garbetor.coloryourworld.shared.data.core.ContentGrid
import com.garbetor.coloryourworld.shared.data.core.Environment
import com.garbetor.coloryourworld.shared.data.core.Web
import javax.inject.Inject

class EnvironmentRepo @Inject constructor(
        private val sharedPreferences: SharedPreferences,
        private val thdApiInterceptor: THDApiInterceptor
) {
    /**
     * Stays false until markAppInitialized() has run once.
     */
    val isAppInitialized: Boolean
        get() = sharedPreferences.getBoolean(APP_INITIALIZED, false)

    /**
     * Fully qualified so it reads the top-level value; an unqualified name would resolve to this
     * property and recurse.
     */
    val defaultEnvironment: Environment
        get() = com.garbetor.coloryourworld.shared.data.core.defaultEnvironment

    var environment: Environment
        get() {
            // Missing keys fall back to PROD API, PROD web, REMOTE content grid and a remote
            // config source.
            val api = Api.valueOf(sharedPreferences.getString(API, Api.PROD.toString()))
            val web = Web.valueOf(sharedPreferences.getString(WEB, Web.PROD.toString()))
            val contentGrid = ContentGrid.valueOf(sharedPreferences.getString(CONTENT_GRID, ContentGrid.REMOTE.toString()))
            val appConfigSource = AppConfigSource(sharedPreferences.getBoolean(CONFIG_SOURCE, false))
            return Environment(api, web, contentGrid, appConfigSource)
        }
        set(environment) {
            // apply() updates the in-memory preferences at once, so the usingDevApi() call below
            // already reads the new API.
            sharedPreferences.edit().apply {
                putString(API, environment.api.serVal)
                putString(WEB, environment.web.serVal)
                putString(CONTENT_GRID, environment.contentGrid.serVal)
                putBoolean(CONFIG_SOURCE, environment.appConfigSource.isLocal)
            }.apply()
            thdApiInterceptor.setInDevEnv(usingDevApi())
        }

    /**
     * True when the selected environment loads the app config from the bundled asset
     * (CONFIG_SOURCE).
     */
    fun isConfigLocal(): Boolean = environment.appConfigSource.isLocal

    /**
     * As an expression this when must cover every Api constant, so adding one needs a branch here.
     */
    fun appConfigUris(): AppConfigUri = when (environment.api) {
        Api.DEV -> AppConfigUri(DEV_REMOTE_URL, DEV_LOCAL_URL)
        Api.QA -> AppConfigUri(QA_REMOTE_URL, QA_LOCAL_URL)
        Api.PROD -> AppConfigUri(PROD_REMOTE_URL, PROD_LOCAL_URL)
    }

    fun usingDevApi(): Boolean = environment.api == Api.DEV

    fun usingStageApi(): Boolean = environment.api == Api.QA

    fun usingProdApi(): Boolean = environment.api == Api.PROD

    fun markAppInitialized() {
        // commit() writes synchronously, unlike the asynchronous apply() used by the environment
        // setter.
        sharedPreferences.edit().putBoolean(APP_INITIALIZED, true).commit()
    }
}
