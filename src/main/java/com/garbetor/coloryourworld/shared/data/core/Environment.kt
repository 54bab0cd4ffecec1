/*
 * Bundles the Api, Web, ContentGrid and AppConfigSource settings; only contentGrid can be
 * reassigned.
 */
package com.garbetor.coloryourworld.shared.data.core

data class Environment(
        val api: Api,
        val web: Web,
        var contentGrid: ContentGrid,
        val appConfigSource: AppConfigSource)
