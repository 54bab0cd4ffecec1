/*
 * Turns a decoded config response into AppConfig through the two ExternalResponseMapper hooks:
 * errors rejects replies lacking home cards or services, and success builds the config. Absent
 * optional lists become empty lists, so unsupported version codes and video URLs are never null in
 * the result.
 */
package com.garbetor.coloryourworld.network.appconfig

import android.net.Uri
import com.garbetor.coloryourworld.network.core.ExternalResponseMapper
import com.garbetor.coloryourworld.shared.data.NetworkError
import com.garbetor.coloryourworld.shared.data.core.AppConfig
import com.garbetor.coloryourworld.shared.data.core.HomePageCardOrder
import com.garbetor.coloryourworld.shared.data.core.ServiceKey
import com.garbetor.coloryourworld.shared.data.core.ServiceValue
import com.garbetor.coloryourworld.shared.data.core.WebServices

class AppConfigMapper : ExternalResponseMapper<AppConfigApiResponse, AppConfig> {
    /**
     * Either list being empty fails the whole config with one generic error rather than a partial
     * result.
     */
    override fun errors(from: AppConfigApiResponse): NetworkError? =
        if (from.homeCards.isEmpty() || from.services.isEmpty()) {
            NetworkError(description = "Config error")
        } else {
            null
        }

    override fun success(from: AppConfigApiResponse): AppConfig =
        AppConfig(
            configVersion = from.configVersion,
            apiKey = from.apiKey,
            webServices = WebServices(from.services.associate {
                // If two services give equal keys, associate keeps the later one's url.
                ServiceKey(it.name, it.version) to ServiceValue(it.url)
            }),
            homePageCardOrder = HomePageCardOrder(from.homeCards),
            unsupportedVersionCodes = from.unsupportedVersionCodes ?: listOf(),
            videoUrls = from.videoUrls?.mapNotNull {
                // A failed parse is dropped; the others keep their order.
                try {
                    Uri.parse(it)
                } catch (ignore: Exception) {
                    null
                }
            } ?: listOf()
        )
}
