/*
 * Dagger scope marking bindings kept once per SearchComponent instance.
 */
package com.garbetor.coloryourworld.search.di

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class SearchScope
