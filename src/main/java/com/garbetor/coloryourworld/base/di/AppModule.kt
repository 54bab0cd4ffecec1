/*
 * Dagger provisions for app-wide basics: Context as the application's applicationContext, and a
 * single AppInitializers built from the log, Paper and Qualtrics initializers.
 */
package com.garbetor.coloryourworld.base.di

import android.content.Context

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.startup.AppInitializers
import com.garbetor.coloryourworld.base.startup.LogInitializer
import com.garbetor.coloryourworld.base.startup.PaperInitializer
import com.garbetor.coloryourworld.base.startup.QualtricsInitializer

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
object AppModule {

    @Singleton
    @Provides
    @JvmStatic
    fun provideContext(application: ColorApplication): Context = application.applicationContext

    @Provides
    @Singleton
    @JvmStatic
    fun provideAppInitializers(
        logInitializer: LogInitializer,
        paperInitializer: PaperInitializer,
        qualtricsInitializer: QualtricsInitializer
    ): AppInitializers {
        // Singleton scope means the three initializers are bundled once per component.
        return AppInitializers(logInitializer, paperInitializer, qualtricsInitializer)
    }
}
