/*
 * Dagger component for the color-detail screen, bound to ColorDetailScope. It takes shared
 * bindings from AppComponent and screen bindings from ColorDetailModule, and injects the activity
 * and the suggested-colors fragment.
 */
package com.garbetor.coloryourworld.colordetail.di

import com.garbetor.coloryourworld.base.di.AppComponent
import com.garbetor.coloryourworld.colordetail.ColorDetailActivity
import com.garbetor.coloryourworld.colordetail.suggestions.SuggestedColorsFragment

import dagger.Component

@ColorDetailScope
@Component(dependencies = [AppComponent::class], modules = [ColorDetailModule::class])
interface ColorDetailComponent {
    /**
     * Both the module and the AppComponent must be passed before build(), because the module has
     * constructor arguments and AppComponent is a declared dependency.
     */
    @Component.Builder
    interface Builder {
        fun activityModule(module: ColorDetailModule): Builder
        fun appComponent(component: AppComponent): Builder
        fun build(): ColorDetailComponent
    }

    fun inject(activity: ColorDetailActivity)
    fun inject(fragment: SuggestedColorsFragment)
}
