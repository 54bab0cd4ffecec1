/*
 * Runtime-retained Dagger qualifier that marks the migration Paper Book binding.
 */
package com.garbetor.coloryourworld.base.di

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class Migration
