package com.garbetor.coloryourworld.shared.data.network

/**
 * Util class for holding appConfig deserialization constants
 */
object PhotoSharingConstants {
    /**
     * Starts with a capital letter, unlike the other config keys.
     */
    const val configKey = "PhotoSharing"
}
