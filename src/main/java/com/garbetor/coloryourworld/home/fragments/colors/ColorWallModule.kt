/*
 * Supplies the colour wall graph with the fragment, its context, the same fragment as
 * ColorWallView, an optional starting ColorWall, and a ColorWallService built from the THDApi
 * Retrofit. Each binding is cached once per component.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import android.content.Context
import com.garbetor.coloryourworld.base.di.THDApi
import com.garbetor.coloryourworld.network.colorwall.ColorWallService
import com.garbetor.coloryourworld.shared.data.colors.ColorWall
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class ColorWallModule(private val colorWallFragment: ColorWallFragment, private val colorWall: ColorWall?) {

	@ColorWallScope
	@Provides
	fun provideColorWallFragment() = colorWallFragment

	@ColorWallScope
	@Provides
	fun context(): Context = colorWallFragment.context!!

	@ColorWallScope
	@Provides
	fun colorWallView(): ColorWallView = colorWallFragment

	@ColorWallScope
	@Provides
	fun provideColorWall() = colorWall

	@ColorWallScope
	@Provides
	fun colorWallService(@THDApi retrofit: Retrofit): ColorWallService = retrofit.create(ColorWallService::class.java)
}
