/*
 * Evaluates build-type and API-level checks once into top-level values when the file's class
 * loads. It exposes them as getters and as inline wrappers that run a block only when their
 * condition holds.
 */
package com.garbetor.thdandroidhelper.extensions

import android.os.Build

import com.garbetor.thdandroidhelper.BuildType

private val isDebugBuild = BuildType.DEBUG.isCurrentBuild()

private val isStagingBuild = BuildType.STAGING.isCurrentBuild()

private val isReleaseBuild = BuildType.RELEASE.isCurrentBuild()

/**
 * True for either debug or staging builds.
 */
private val isNonReleaseBuild = BuildType.DEBUG.isCurrentBuild() ||
        BuildType.STAGING.isCurrentBuild()

private val isMorAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

fun isDebugBuild() = isDebugBuild

fun isStagingBuild() = isStagingBuild

fun isReleaseBuild() = isReleaseBuild

fun isNonReleaseBuild() = isNonReleaseBuild

fun isMorAbove() = isMorAbove

/**
 * Being inline, the block allocates no lambda object and may return from the calling function.
 */
inline fun inDebugMode(block: () -> Unit) {
    if (isDebugBuild()) {
        block()
    }
}

inline fun inStagingMode(block: () -> Unit) {
    if (isStagingBuild()) {
        block()
    }
}

inline fun inReleaseMode(block: () -> Unit) {
    if (isReleaseBuild()) {
        block()
    }
}

inline fun inNonReleaseMode(block: () -> Unit) {
    if (isNonReleaseBuild()) {
        block()
    }
}

/**
 * Unlike isMorAbove, this reads the SDK level on every call.
 */
inline fun lollipopAndAbove(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        block()
    }
}

inline fun marshmallowAndAbove(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        block()
    }
}

inline fun oreoAndAbove(block: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        block()
    }
}
