/*
 * Declares the colour wall injector, built from a HomeComponent and a ColorWallModule. Both must
 * be set on the builder before build(), and inject fills the fragment's injected fields.
 */
package com.garbetor.coloryourworld.home.fragments.colors

import com.garbetor.coloryourworld.home.di.HomeComponent
import dagger.Component

@ColorWallScope
@Component(dependencies = [HomeComponent::class], modules = [ColorWallModule::class])
interface ColorWallComponent {

	@Component.Builder
	interface Builder {
		fun build(): ColorWallComponent
		fun homeComponent(homeComponent: HomeComponent): Builder
		fun colorWallModule(colorWallModule: ColorWallModule): Builder
	}

	fun inject(colorWallFragment: ColorWallFragment)
}
