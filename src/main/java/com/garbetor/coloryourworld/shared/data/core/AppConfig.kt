package com.garbetor.coloryourworld.shared.data.core

import android.net.Uri

/**
 * Each helper looks up webServices.serviceMap by a ServiceKey of service name and version. A
 * missing pair returns null rather than falling back to another version.
 */
data class AppConfig(
    val configVersion: Int,
    val apiKey: String,
    val webServices: WebServices,
    val homePageCardOrder: HomePageCardOrder,
    val unsupportedVersionCodes: List<String>,
    val videoUrls: List<Uri>
) : NetworkData {
    /**
     * Return the configured "navbar" service entry
     * @param version Version API number resource
     * @return service entry, or null if none is configured
     */
    fun navBarApi(version: Int = 1): ServiceValue? {
        // version defaults to 1. Any other version is found only if the map holds an entry keyed
        // with it.
        return webServices.serviceMap[ServiceKey("navbar", version)]
    }

    /**
     * Return the configured "colorgrid" service entry
     * @param version Version API number resource
     * @return service entry, or null if none is configured
     */
    fun colorGridApi(version: Int = 1): ServiceValue? {
        return webServices.serviceMap[ServiceKey("colorgrid", version)]
    }

    /**
     * Return the configured "colormatch" service entry
     * @param version Version API number resource
     * @return service entry, or null if none is configured
     */
    fun colorMatchApi(version: Int = 1): ServiceValue? {
        return webServices.serviceMap[ServiceKey("colormatch", version)]
    }

    /**
     * Return the configured "suggestions" service entry
     * @param version Version API number resource
     */
    fun suggestionsApi(version: Int = 1): ServiceValue? {
        return webServices.serviceMap[ServiceKey("suggestions", version)]
    }
    /**
     * Return the configured "typeahead" service entry
     * @param version Version API number resource
     */
    fun typeaheadApi(version: Int = 1): ServiceValue? {
        return webServices.serviceMap[ServiceKey("typeahead", version)]
    }
    /**
     * Return the configured "search" service entry
     * @param version Version API number resource
     */
    fun searchApi(version: Int = 1): ServiceValue? {
        return webServices.serviceMap[ServiceKey("search", version)]
    }

    /**
     * Return the configured "PhotoSharing" service entry
     * @param version Version API number resource
     */
    fun photoSharingApi(version: Int = 1): ServiceValue? {
        // The name string is passed exactly as written. Only an entry whose ServiceKey matches it
        // and the version is returned.
        return webServices.serviceMap[ServiceKey("PhotoSharing", version)]
    }
}
