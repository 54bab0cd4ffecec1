/*
 * Holds the remote URL and the bundled asset name for one environment's config.
 */
package com.garbetor.coloryourworld.base.appconfig

data class AppConfigUri(
    val remoteUri: String,
    val localUri: String,
)
