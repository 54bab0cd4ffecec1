/*
 * Qualifier that separates the THD client and Retrofit from the unqualified ones.
 */
package com.garbetor.coloryourworld.base.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class THDApi
