package com.garbetor.thdandroidhelper.configuration

/**
 * Call onLoad before onSubmit or onCancel, since only onLoad supplies the observer they report to.
 */
interface Configurator {

    /**
     * Tells the configurator to prepare the config views
     * and notify the given [ConfiguratorObserver]
     */
    fun onLoad(
        configViewsMap: Map<ConfigView, ConfiguratorData?>,
        observer: ConfiguratorObserver
    )

    /**
     * Tells the configurator to save any changes
     */
    fun onSubmit()

    /**
     * Tells the configurator to cancel any changes
     */
    fun onCancel()
}
