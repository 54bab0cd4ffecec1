/*
 * Looks up a web service entry by key in the application's loaded app config.
 */
package com.garbetor.coloryourworld.base.environment

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.shared.data.core.ServiceKey
import com.garbetor.coloryourworld.shared.data.core.ServiceValue
import javax.inject.Inject

class WebServiceRepo @Inject constructor(
        private val colorApplication: ColorApplication
) {
    /**
     * Returns null when the key is absent; throws if appConfig has not been loaded.
     */
    fun getEndpoint(serviceKey: ServiceKey): ServiceValue? = colorApplication.appConfig!!.webServices.serviceMap[serviceKey]
}
