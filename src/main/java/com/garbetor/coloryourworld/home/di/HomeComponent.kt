package com.garbetor.coloryourworld.home.di

import android.content.SharedPreferences
import com.garbetor.coloryourworld.base.ColorApplication
import com.garbetor.coloryourworld.base.di.AppComponent
import com.garbetor.coloryourworld.base.di.Favorites
import com.garbetor.coloryourworld.base.di.THDApi
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.fragments.home.HomeFragment
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard
import dagger.Component
import io.paperdb.Book
import retrofit2.Retrofit

/**
 * Use the [HomeModule] to create.
 */
@HomeScope
@Component(dependencies = [AppComponent::class], modules = [HomeModule::class])
interface HomeComponent {

    /**
     * This method gets the favorited colors list.
     */
    @Favorites
    fun favoritesPaperBook(): Book

    /**
     * This method gets the Pinterest Boards.
     */
    fun pinterestBoards(): List<MappedPinterestBoard>

    /**
     * This method gets the shared preferences.
     */
    fun sharedPreferences(): SharedPreferences

    /**
     * This method gets the THD retrofit object.
     */
    @THDApi
    fun thdRetrofit(): Retrofit

    /**
     * This method gets app activity.
     */
    fun homeActivity(): HomeActivity

    /**
     * This method injects the HomeActivity object.
     */
    fun inject(homeActivity: HomeActivity)

    /**
     * This method injects the HomeFragment object.
     */
    fun inject(homeFragment: HomeFragment)

    /**
     * This method gets the app overall state object.
     */
    fun getColorApplication(): ColorApplication

    /**
     * Creates a new builder for [HomeComponent].
     */
    @Component.Builder
    interface Builder {
        /**
         * [component] A dependent component.
         *
         * @return A builder instance.
         */
        fun appComponent(component: AppComponent): Builder

        /**
         * [homeModule] A home module.
         *
         * @return A builder instance.
         */
        fun homeModule(homeModule: HomeModule): Builder

        /**
         * Creates a new [HomeComponent] using the configured properties.
         *
         * @return A new [HomeComponent] instance.
         */
        fun build(): HomeComponent
    }
}
