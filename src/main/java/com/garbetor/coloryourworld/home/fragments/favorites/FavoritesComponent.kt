/*
 * Dagger component that builds the favorites graph from FavoritesModule plus the bindings
 * HomeComponent exposes, then injects them into a FavoritesFragment.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import com.garbetor.coloryourworld.home.di.HomeComponent

import dagger.Component

@FavoritesScope
@Component(
    modules = [(FavoritesModule::class)],
    dependencies = [(HomeComponent::class)]
)
interface FavoritesComponent {

    fun inject(favoritesFragment: FavoritesFragment)

    /**
     * Both setters must be called before build(). FavoritesModule takes a constructor argument, so
     * Dagger cannot create it, and the generated build() throws if either part is missing.
     */
    @Component.Builder
    interface Builder {
        fun build(): FavoritesComponent

        fun favoritesModule(favoritesModule: FavoritesModule): Builder
        fun homeComponent(homeComponent: HomeComponent): Builder
    }
}
