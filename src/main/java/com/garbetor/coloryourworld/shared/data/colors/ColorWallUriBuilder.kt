/*
 * Builds request URIs for the nav bar and color grid endpoints. Each method takes its base service
 * from AppConfig and returns null when that service is absent. Otherwise it collects query
 * parameters in a map and passes them to UriBuilder.buildUri.
 */
package com.garbetor.coloryourworld.shared.data.colors

import com.garbetor.coloryourworld.shared.data.core.AppConfig
import com.garbetor.coloryourworld.shared.data.core.UriBuilder

/**
 * An object that can be used to build Color Wall endpoint URIs.
 *
 */
object ColorWallUriBuilder {

    fun getNavBarEndpoint(appConfig: AppConfig, colorFamily: String, navBar: String? = null, vendor: String? = null,
                          columns: Int = 5): String? {
        appConfig.navBarApi()?.also { service ->
            val params = mutableMapOf<String, String>()

            params["colorfamily"] = colorFamily
            // Optional parameters are added only when non-null, so missing values leave the key
            // out entirely.
            navBar?.also { params["navbarindex"] = it }
            vendor?.also { params["vendor"] = it }
            params["columns"] = columns.toString()
            params["channel"] = "mobile"

            // This return exits the whole function from inside the lambda, so the null return
            // below runs only when navBarApi() yields null.
            return UriBuilder.buildUri(service, queryMap = params.toMap())
        }

        return null
    }

    fun getColorGridEndpoint(appConfig: AppConfig, colorFamily: String, navBar: String, vendor: String? = null,
                             columns: Int = 5): String? {
        appConfig.colorGridApi()?.also { service ->
            val params = mutableMapOf<String, String>()

            params["colorfamily"] = colorFamily
            // Unlike the nav bar endpoint, navbarindex is always sent here because navBar is
            // required.
            params["navbarindex"] = navBar
            vendor?.also { params["vendor"] = it }
            params["columns"] = columns.toString()
            params["channel"] = "mobile"

            return UriBuilder.buildUri(service, queryMap = params.toMap())
        }

        return null
    }
}
