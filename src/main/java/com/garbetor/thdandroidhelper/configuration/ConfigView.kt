/*
 * Defines a view a configurator can create, identify and tear down.
 */
package com.garbetor.thdandroidhelper.configuration

import android.view.View
import android.view.ViewGroup

interface ConfigView {

    val uniqueId: Int

    fun createView(parent: ViewGroup): View

    fun destroyView()
}
