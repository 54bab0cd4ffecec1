/*
 * Dagger component for the search screen. It is built from an AppComponent through its Builder and
 * injects a SearchActivity with bindings from that component and SearchModule.
 */
package com.garbetor.coloryourworld.search.di

import com.garbetor.coloryourworld.base.di.AppComponent
import com.garbetor.coloryourworld.search.SearchActivity
import dagger.Component

@SearchScope
@Component(
        dependencies = [(AppComponent::class)],
        modules = [(SearchModule::class)]
)
interface SearchComponent {

    fun inject(activity: SearchActivity)

    @Component.Builder
    interface Builder {
        fun appComponent(appComponent: AppComponent): Builder

        fun build(): SearchComponent
    }
}
