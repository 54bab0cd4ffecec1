package com.garbetor.coloryourworld.home.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

/**
 * This qualifier is used to pick out the Home scoped instances
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Home
