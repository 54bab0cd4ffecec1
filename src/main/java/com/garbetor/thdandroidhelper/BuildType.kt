package com.garbetor.thdandroidhelper

import com.garbetor.coloryourworld.BuildConfig

/**
 * The app's build types; the current one is the app's BuildConfig.BUILD_TYPE.
 */
enum class BuildType(private val typeName: String) {
    DEBUG("debug"),
    STAGING("staging"),
    RELEASE("release");

    fun isCurrentBuild(): Boolean = BuildConfig.BUILD_TYPE == typeName
}
