/*
 * Supplies the color-match network service and repository to CameraActivityComponent. The
 * repository receives the service from the first provider, and CameraActivityScope caches both
 * once per component instance.
 */
package com.garbetor.coloryourworld.di

import com.garbetor.coloryourworld.activities.colormatch.data.ColorMatchRepo
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.di.THDApi
import com.garbetor.coloryourworld.network.colormatch.ColorMatchService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
object CameraActivityModule {

    @JvmStatic
    @Provides
    @CameraActivityScope
    fun provideColorMatchService(@THDApi retrofit: Retrofit): ColorMatchService = retrofit.create<ColorMatchService>(ColorMatchService::class.java)

    @JvmStatic
    @Provides
    @CameraActivityScope
    fun provideColorMatchRepo(colorApplication: ColorApplication, service: ColorMatchService) = ColorMatchRepo(colorApplication, service)
}
