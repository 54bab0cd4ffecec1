/*
 * Debug configurator hooks for a ColorActivity, holding the activity, environment repository and
 * app-config manager; isConfiguratorVisible always returns false, and invoke, onConfigSubmit and
 * onConfigCancel take no action on their inputs.
 */
package com.garbetor.coloryourworld.base.configuration

import com.garbetor.coloryourworld.base.appconfig.AppConfigManager
import com.garbetor.coloryourworld.base.base.ColorActivity
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo
import com.garbetor.thdandroidhelper.configuration.ConfigView
import com.garbetor.thdandroidhelper.configuration.ConfiguratorData

class BaseDebugController(
    private val colorActivity: ColorActivity,
    private val environmentRepo: EnvironmentRepo,
    private val appConfigManager: AppConfigManager
) {

    fun isConfiguratorVisible(): Boolean = false

    operator fun invoke() {
    }

    fun onConfigSubmit(configViewsMap: Map<ConfigView, ConfiguratorData?>) {
    }

    /**
     * The map is nullable here, unlike in onConfigSubmit.
     */
    fun onConfigCancel(configViewsMap: Map<ConfigView, ConfiguratorData?>?) {
    }
}
