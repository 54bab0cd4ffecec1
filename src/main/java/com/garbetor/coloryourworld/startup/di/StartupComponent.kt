/*
 * Dagger component for the start-up screen: it injects StartupActivity from StartupModule's
 * bindings and whatever AppComponent exposes, and its builder needs the AppComponent before build.
 */
package com.garbetor.coloryourworld.startup.di

import com.garbetor.coloryourworld.base.di.AppComponent
import com.garbetor.coloryourworld.startup.StartupActivity
import dagger.Component

@StartupScope
@Component(modules = [StartupModule::class], dependencies = [AppComponent::class])
interface StartupComponent {

    fun inject(activity: StartupActivity)

    @Component.Builder
    interface Builder {
        fun appComponent(component: AppComponent): Builder

        fun build(): StartupComponent
    }
}
