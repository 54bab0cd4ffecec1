/*
 * Binds Environment to defaultEnvironment for start-up; StartupScope keeps one instance per
 * StartupComponent, and @JvmStatic lets Dagger call it without the object instance.
 */
package com.garbetor.coloryourworld.startup.di

import com.garbetor.coloryourworld.shared.data.core.Environment
import com.garbetor.coloryourworld.shared.data.core.defaultEnvironment
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
object StartupModule {

    @Provides
    @StartupScope
    @JvmStatic
    fun provideDefaultEnvironment(): Environment = defaultEnvironment

}
