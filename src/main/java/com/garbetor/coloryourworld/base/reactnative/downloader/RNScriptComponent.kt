package com.garbetor.coloryourworld.base.reactnative.downloader

import com.garbetor.coloryourworld.base.di.AppComponent
import dagger.Component

/**
 * Creates a scope for react native script download
 */
@RNScriptScope
@Component(dependencies = [AppComponent::class])
interface RNScriptComponent {

    /**
     * Injects required dependencies
     *
     * @param rnScriptDownloader target of the injection
     */
    fun inject(rnScriptDownloader: RNScriptDownloader)

    /**
     * Dagger requires appComponent to be supplied before build(), because this component depends
     * on AppComponent for the Retrofit instance it injects.
     */
    @Component.Builder
    interface Builder {

        /**
         * App component
         */
        fun appComponent(component: AppComponent): Builder

        /**
         * Build React Native Script Download component
         *
         * @return component
         */
        fun build(): RNScriptComponent
    }
}
