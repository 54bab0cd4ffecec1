/*
 * Dagger component that injects only HtmlActivity, combining ColorActivityModule with the bindings
 * AppComponent exposes. Its Builder needs an AppComponent before build().
 */
package com.garbetor.coloryourworld.di

import com.garbetor.coloryourworld.activities.web.webview.HtmlActivity
import com.garbetor.coloryourworld.base.di.AppComponent
import dagger.Component

@Component(
    modules = arrayOf(ColorActivityModule::class),
    dependencies = arrayOf(AppComponent::class)
)
@ColorActivityScope
interface ColorActivityComponent {

    fun inject(htmlActivity: HtmlActivity)

    @Component.Builder interface Builder {
        fun appComponent(component: AppComponent): Builder
        fun build(): ColorActivityComponent
    }

}
