/*
 * Startup step that initializes the Paper storage library with the application as context, which
 * Paper needs before any reads or writes.
 */
package com.garbetor.coloryourworld.base.startup

import com.garbetor.coloryourworld.base.ColorApplication

import io.paperdb.Paper

import javax.inject.Inject

class PaperInitializer @Inject constructor(): AppInitializer {
    override fun init(application: ColorApplication) {
        Paper.init(application)
    }
}
