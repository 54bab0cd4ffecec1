/*
 * Builds a paint shop link, joining a partial path to the site root or else making a search link
 * from the product's vendor, name and number.
 */
package com.garbetor.coloryourworld.network.suggestions

import android.net.Uri

import com.garbetor.coloryourworld.shared.data.core.ProductLinkData

object PIPUrlBuilder {
    fun sampleUrlBuilder(partialUrl: String?, productLinkData: ProductLinkData): String = try {
        // A missing leading slash is added, so "p/42" and "/p/42" give the same URL.
        val url = partialUrl?.let { "https://www.paintshop.example${if (!it.startsWith("/")) "/$it" else it}" } ?: productLinkData.toUriPath()
        Uri.parse(url)
        url
    } catch (_: Exception) {
        "www.paintshop.example"
    }

    private fun ProductLinkData.toUriPath(): String = StringBuilder("https://www.paintshop.example").apply {
        append("/s/")
        append(Uri.encode("${vendor.orEmpty()} ${name.orEmpty()} ${number.orEmpty()}"))
    }.toString()
}
