/*
 * Preference keys used by EnvironmentRepo to store the environment and the initialized flag.
 */
package com.garbetor.coloryourworld.base.environment

const val API = "API_TYPE"

const val WEB = "WEB_TYPE"

const val CONTENT_GRID = "CONTENT_GRID"

const val CONFIG_SOURCE = "CONFIG_SOURCE"

const val APP_INITIALIZED = "APP_INITIALIZED"
