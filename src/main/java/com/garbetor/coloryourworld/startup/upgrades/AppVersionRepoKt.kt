/*
 * Holds the version threshold, the "not stored" default and the preference keys used by
 * AppVersionRepo.
 */
@file:JvmName("AppVersionRepoKt")

package com.garbetor.coloryourworld.startup.upgrades

const val MIN_APP_VERSION_CODE_V2 = 104

const val APP_VERSION_CODE_UNAVAILABLE = 0

const val APP_VERSION_CODE_SPKEY = "APP_VERSION_CODE_SPKEY"

const val APP_VERSION_NAME_SPKEY = "APP_VERSION_NAME_SPKEY"
