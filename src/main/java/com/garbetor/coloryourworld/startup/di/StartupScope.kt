/*
 * Dagger scope marking bindings held once per StartupComponent instance.
 */
package com.garbetor.coloryourworld.startup.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class StartupScope
