/*
 * Startup step that passes the application to LoggingInitializer.initializeTHDLogger; its
 * constructor takes no arguments, so injection needs no other bindings.
 */
package com.garbetor.coloryourworld.base.startup

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.logging.LoggingInitializer

import javax.inject.Inject

class LogInitializer @Inject constructor(): AppInitializer {
    override fun init(application: ColorApplication) {
        LoggingInitializer.initializeTHDLogger(application)
    }
}
