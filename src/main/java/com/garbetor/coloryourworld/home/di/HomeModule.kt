package com.garbetor.coloryourworld.home.di

import com.garbetor.coloryourworld.home.HomeActivity
import dagger.Module
import dagger.Provides

/**
 * This is a [Module] for generating the dependencies of the [HomeComponent] graph.
 *
 * When adding dependencies to this class that will be used by other modules, make sure that providing
 * methods have the [Provides] annotation along with a [Scope] annotation. If not, the compiler
 * will complain at build time but you could also be introducing a performance problem.
 *
 * When creating the [Component] that bootstraps the graph, make sure to also specify this [Module]
 * if you want the graph to understand how to satisfy any dependencies required at creation time in
 * this class.
 */
@Module
class HomeModule(private val homeActivity: HomeActivity) {

    /**
     * This method gets the home activity.
     */
    @HomeScope
    @Provides
    fun provideHomeActivity(): HomeActivity {
        // Under @HomeScope the component hands out this same constructor-supplied activity for its
        // whole lifetime instead of creating a new one.
        return homeActivity
    }
}
