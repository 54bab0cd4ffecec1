/*
 * Dagger component that extends HomeComponent's graph with MyAccountModule's scoped bindings and
 * injects them into MyAccountFragment.
 */
package com.garbetor.coloryourworld.home.fragments.myaccount

import com.garbetor.coloryourworld.home.di.HomeComponent

import dagger.Component

@MyAccounScope
@Component(dependencies = [HomeComponent::class], modules = [MyAccountModule::class])
interface MyAccountComponent {

    fun inject(myAccountFragment: MyAccountFragment)

    /**
     * The module and the home component must both be passed in before build(), because Dagger
     * cannot create either one itself.
     */
    @Component.Builder
    interface Builder {
        fun myAccountModule(myAccountModule: MyAccountModule): Builder
        fun homeComponent(homeComponent: HomeComponent): Builder
        fun build(): MyAccountComponent
    }
}
