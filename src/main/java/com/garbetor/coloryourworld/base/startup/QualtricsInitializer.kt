/*
 * Startup step that initializes the Qualtrics SDK with fixed brand, project and intercept IDs and
 * the application.
 */
package com.garbetor.coloryourworld.base.startup

import com.qualtrics.digital.IQualtricsInitializationCallback
import com.qualtrics.digital.Qualtrics
import com.garbetor.coloryourworld.base.ColorApplication

import javax.inject.Inject

class QualtricsInitializer @Inject constructor() : AppInitializer {
    override fun init(application: ColorApplication) {
        // The empty callback discards the initialization result, so nothing here reacts to success
        // or failure.
        Qualtrics.instance().initialize("YOUR_BRAND_ID",
            "YOUR_PROJECT_ID",
            "YOUR_INTERCEPT_ID",
            application,
            IQualtricsInitializationCallback { })
    }
}
