/*
 * Dagger component that takes its bindings from AppComponent; the builder needs appComponent
 * before build, and inject fills ImageUploader's fields, such as its Retrofit.
 */
package com.garbetor.coloryourworld.activities.myspace.imageupload

import com.garbetor.coloryourworld.base.di.AppComponent

import dagger.Component

@ImageUploadScope
@Component(dependencies = [AppComponent::class])
interface ImageUploadComponent {
    fun inject(imageUploader: ImageUploader)

    @Component.Builder
    interface Builder {
        fun appComponent(component: AppComponent): Builder

        fun build(): ImageUploadComponent
    }
}
