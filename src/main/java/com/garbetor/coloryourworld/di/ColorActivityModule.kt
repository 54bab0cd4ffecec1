/*
 * Binds Environment to defaultEnvironment for ColorActivityComponent, so every injection within
 * one component instance gets that same scoped value.
 */
package com.garbetor.coloryourworld.di

import com.garbetor.coloryourworld.shared.data.core.Environment
import com.garbetor.coloryourworld.shared.data.core.defaultEnvironment
import dagger.Module
import dagger.Provides

@Module
object ColorActivityModule {

    @JvmStatic
    @Provides
    @ColorActivityScope
    fun environment(): Environment = defaultEnvironment

}
