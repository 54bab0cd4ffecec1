/*
 * Declares the injector for FullVideoViewActivity. Its Builder must receive the AppComponent
 * before build(), and that component is where the activity's dependencies come from.
 */
package com.garbetor.coloryourworld.home.fragments.home.activity

import com.garbetor.coloryourworld.base.di.AppComponent
import dagger.Component

/**
 * Supplies FullVideoViewActivity's injected fields from the app graph.
 */
@Component(dependencies = [AppComponent::class])
interface FullVideoViewComponent {

    fun inject(fullVideoViewActivity: FullVideoViewActivity)

    @Component.Builder
    interface Builder {
        fun appComponent(component: AppComponent): Builder

        fun build(): FullVideoViewComponent
    }
}
