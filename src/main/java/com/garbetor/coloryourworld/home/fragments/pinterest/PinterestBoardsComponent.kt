/*
 * Dagger component in PinterestBoardsScope that combines HomeComponent's bindings with
 * PinterestBoardsModule to inject PinterestBoardsFragment; its builder takes both before build().
 */
package com.garbetor.coloryourworld.home.fragments.pinterest

import com.garbetor.coloryourworld.home.di.HomeComponent
import dagger.Component

@PinterestBoardsScope
@Component(
    dependencies = [HomeComponent::class],
    modules = [PinterestBoardsModule::class]
)
interface PinterestBoardsComponent {
    fun inject(fragment: PinterestBoardsFragment)

    @Component.Builder
    interface Builder {
        fun build(): PinterestBoardsComponent
        fun homeComponent(component: HomeComponent): Builder
        fun pinterestBoardsModule(module: PinterestBoardsModule): Builder
    }
}
