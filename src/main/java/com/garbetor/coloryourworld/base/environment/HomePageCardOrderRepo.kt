/*
 * Exposes the home page card order from the application's loaded app config, re-reading it on
 * every access.
 */
package com.garbetor.coloryourworld.base.environment

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.shared.data.core.HomePageCardOrder
import javax.inject.Inject

class HomePageCardOrderRepo @Inject constructor(
        private val colorApplication: ColorApplication
) {

    /**
     * Throws if appConfig has not been loaded yet.
     */
    val cards: HomePageCardOrder
        get() = colorApplication.appConfig!!.homePageCardOrder
}
