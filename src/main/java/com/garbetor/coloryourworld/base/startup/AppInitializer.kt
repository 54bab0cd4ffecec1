/*
 * Defines one startup step that receives the application to set something up.
 */
package com.garbetor.coloryourworld.base.startup

import com.garbetor.coloryourworld.base.ColorApplication

interface AppInitializer {
    fun init(application: ColorApplication)
}
