/*
 * Combines several startup steps into one and runs each in the order given to the constructor,
 * stopping if one throws.
 */
package com.garbetor.coloryourworld.base.startup

import com.garbetor.coloryourworld.base.ColorApplication

class AppInitializers(vararg private val initializers: AppInitializer): AppInitializer {
    override fun init(application: ColorApplication) {
        initializers.forEach { it.init(application) }
    }
}
