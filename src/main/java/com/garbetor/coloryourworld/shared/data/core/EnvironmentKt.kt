/*
 * Fixes the Java class name at EnvironmentKt; the default uses production Api and Web.
 */
@file:JvmName("EnvironmentKt")

package com.garbetor.coloryourworld.shared.data.core

val defaultEnvironment = Environment(Api.PROD, Web.PROD, ContentGrid.REMOTE, AppConfigSource(false))
