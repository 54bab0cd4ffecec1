/*
 * Declares the Dagger component that injects the image picker, the color match activity, its
 * bottom sheet fragment and SIIMSActivity. It draws bindings from CameraActivityModule plus
 * whatever AppComponent exposes. Instances are created through the nested Builder.
 */
package com.garbetor.coloryourworld.di

import com.garbetor.coloryourworld.activities.camera.ImagePickerActivity
import com.garbetor.coloryourworld.activities.colormatch.ColorMatchActivity
import com.garbetor.coloryourworld.activities.colormatch.ColorMatchBottomSheetFragment
import com.garbetor.coloryourworld.activities.myspace.SIIMSActivity
import com.garbetor.coloryourworld.base.di.AppComponent
import dagger.Component

@Component(
    modules = arrayOf(CameraActivityModule::class),
    dependencies = arrayOf(AppComponent::class)
)
@CameraActivityScope
interface CameraActivityComponent {

    fun inject(imagePickerActivity: ImagePickerActivity)

    fun inject(colorMatchActivity: ColorMatchActivity)
    fun inject(colorMatchBottomSheetFragment: ColorMatchBottomSheetFragment)
    fun inject(mySpaceActivity: SIIMSActivity)

    /**
     * Dagger generates this builder, and build() throws if appComponent was never supplied,
     * because the dependency is required.
     */
    @Component.Builder interface Builder {
        fun appComponent(component: AppComponent): Builder
        fun build(): CameraActivityComponent
    }
}
