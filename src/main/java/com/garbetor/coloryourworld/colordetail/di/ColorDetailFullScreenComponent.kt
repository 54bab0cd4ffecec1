/*
 * Dagger component that injects ColorDetailFullScreenActivity from objects taken from
 * AppComponent; its builder needs the app component before build.
 */
package com.garbetor.coloryourworld.colordetail.di

import com.garbetor.coloryourworld.base.di.AppComponent
import com.garbetor.coloryourworld.colordetail.ColorDetailFullScreenActivity
import dagger.Component

/**
 * Supplies ColorDetailFullScreenActivity's injected fields from the app graph.
 */
@Component(dependencies = [AppComponent::class])
interface ColorDetailFullScreenComponent {

    fun inject(activity: ColorDetailFullScreenActivity)

    @Component.Builder
    interface Builder {
        // Required: build fails without it.
        fun appComponent(component: AppComponent): Builder

        fun build(): ColorDetailFullScreenComponent
    }
}
