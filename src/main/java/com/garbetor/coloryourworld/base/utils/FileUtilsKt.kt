@file:JvmName("FileUtilsKt")

package com.garbetor.coloryourworld.base.utils

import kotlin.text.removeSuffix
import kotlin.text.substringAfterLast

/*
 * Bundle versions are carried in remote bundle URLs and local script file names
 */

fun String.extractVersionFromRemoteUrl(): String {
    // Example: "bundle-1.2.3.android.bundle" gives "1.2.3". Without a "-", the whole string is
    // kept.
    return substringAfterLast("-").removeSuffix(".android.bundle")
}

/**
 * Inverse of convertVersionToLocalFileName: "1.2.3.js" gives "1.2.3".
 */
fun String.extractVersionFromLocalFileName(): String {
    return removeSuffix(".js")
}

fun String.convertVersionToLocalFileName(): String {
    return "$this.js"
}
