package com.garbetor.coloryourworld.home.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

/**
 * A custom [Scope] for the home screen.
 *
 * This scope is used to associate the lifecycle of a set of dependencies with that of the
 * [HomeComponent].
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class HomeScope
