package com.garbetor.thdandroidhelper.configuration

/**
 * Input/Output data for [Configurator]
 */
interface ConfiguratorData
