/*
 * Supplies the favorites screen's Dagger bindings within FavoritesScope and holds the fragment the
 * module was constructed with. The repo binding wraps FavoritePaperRepo in FavoritesRemoteRepo.
 * The view model binding passes the held fragment, that repo and a newly constructed
 * FavoritesViewData to FavoritesViewModel. The activity and shared preferences for that view data
 * come from HomeComponent.
 */
package com.garbetor.coloryourworld.home.fragments.favorites

import android.content.SharedPreferences
import android.util.Log

import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo
import com.garbetor.coloryourworld.home.HomeActivity
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesRemoteRepo
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesRepo
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesViewData

import dagger.Module
import dagger.Provides

import timber.log.Timber

@Module
class FavoritesModule(private val favoritesFragment: FavoritesFragment) {

    /**
     * Exposes the constructor-supplied fragment so other bindings in this scope can depend on it.
     */
    @FavoritesScope
    @Provides
    fun provideFavoritesFragment(): FavoritesFragment = favoritesFragment

    @FavoritesScope
    @Provides
    fun provideFavoriteViewData(context: HomeActivity, sharedPreferences: SharedPreferences) =
        FavoritesViewData(context, sharedPreferences)

    @FavoritesScope
    @Provides
    fun provideFavoritesRepo(favoritePaperRepo: FavoritePaperRepo): FavoritesRepo =
        FavoritesRemoteRepo(favoritePaperRepo)

    @FavoritesScope
    @Provides
    fun provideViewModel(
        homeActivity: HomeActivity,
        favoritesRepo: FavoritesRepo,
        sharedPreferences: SharedPreferences
    ): ViewModel<ViewState> {
        // Timber.treeCount() is zero when no tree is planted, and then Timber.d would print
        // nothing. The else branch writes through android.util.Log so the call is still reported.
        if (Timber.treeCount() != 0) {
            Timber.d("provideViewModel called")
        } else {
            Log.wtf("THDLogger", "Logger has not been initialized")
        }
        return FavoritesViewModel(
            // The fragment this module was built with renders the view model's state.
            favoritesFragment,
            favoritesRepo,
            FavoritesViewData(homeActivity, sharedPreferences)
        )
    }
}
