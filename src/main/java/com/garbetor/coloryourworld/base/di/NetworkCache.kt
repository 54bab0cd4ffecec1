/*
 * Runtime-retained Dagger qualifier; marked bindings stay distinct from unmarked ones of the same
 * type.
 */
package com.garbetor.coloryourworld.base.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class NetworkCache
