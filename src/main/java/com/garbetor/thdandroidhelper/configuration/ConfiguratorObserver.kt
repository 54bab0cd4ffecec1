package com.garbetor.thdandroidhelper.configuration

/**
 * Map values may be null, and onConfigCancel may receive no map at all.
 */
interface ConfiguratorObserver {

    /**
     * Callback when [Configurator] has successfully submit its changes.
     */
    fun onConfigSubmit(configViewsMap: Map<ConfigView, ConfiguratorData?>)

    /**
     * Callback when [Configurator] has canceled its configuration.
     */
    fun onConfigCancel(configViewsMap: Map<ConfigView, ConfiguratorData?>? = null)
}
