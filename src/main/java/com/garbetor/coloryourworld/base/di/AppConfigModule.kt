/*
 * Dagger provisions for app configuration and home data: the config Retrofit service, its mapper,
 * the home repository and two shared lists that start empty.
 */
package com.garbetor.coloryourworld.base.di

import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo
import com.garbetor.coloryourworld.network.appconfig.AppConfigMapper
import com.garbetor.coloryourworld.network.appconfig.AppConfigService
import com.garbetor.coloryourworld.shared.data.THDColor
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard

import dagger.Module
import dagger.Provides
import dagger.Reusable

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

import retrofit2.Retrofit

@Module
object AppConfigModule {
    @Provides
    @JvmStatic
    fun provideAppConfigService(retrofit: Retrofit): AppConfigService {
        // Built from the unqualified Retrofit, not the @THDApi one.
        return retrofit.create(AppConfigService::class.java)
    }

    @Provides
    @JvmStatic
    @Reusable
    fun provideAppConfigMapper(): AppConfigMapper {
        return AppConfigMapper()
    }

    @Provides
    @JvmStatic
    @Singleton
    fun provideHomeRepo(
        colorApplication: ColorApplication,
        favoriteRepo: FavoritePaperRepo
    ): HomeRepo {
        return HomeRepo(
            colorApplication,
            favoriteRepo
        )
    }

    @Provides
    @JvmStatic
    @Singleton
    fun providePopularColors(): MutableList<THDColor> {
        return mutableListOf()
    }

    @Provides
    @JvmStatic
    @Singleton
    fun providePinterestBoards(): MutableList<MappedPinterestBoard> {
        return mutableListOf()
    }
}
