/*
 * Produces the favorites ViewModel<ViewState> from the home activity, the favorites repo and
 * shared preferences, handed to the module's provideViewModel, and rejects a null result. Like the
 * other factories it keeps providers rather than values, so nothing is looked up until get runs.
 * The component wraps it in DoubleCheck, making the view model one instance per component, and
 * passes the DoubleCheck-wrapped repo provider, so the view model receives that same cached repo.
 */
package com.garbetor.coloryourworld.home.fragments.favorites;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.home.HomeActivity;
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesModule_ProvideViewModelFactory implements Factory<ViewModel<ViewState>> {
	private final FavoritesModule module;

	private final Provider<HomeActivity> homeActivityProvider;

	private final Provider<FavoritesRepo> favoritesRepoProvider;

	private final Provider<SharedPreferences> sharedPreferencesProvider;

	public FavoritesModule_ProvideViewModelFactory(
			FavoritesModule module,
			Provider<HomeActivity> homeActivityProvider,
			Provider<FavoritesRepo> favoritesRepoProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		this.module = module;
		this.homeActivityProvider = homeActivityProvider;
		this.favoritesRepoProvider = favoritesRepoProvider;
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}

	@Override
	public ViewModel<ViewState> get() {
		return provideInstance(module, homeActivityProvider, favoritesRepoProvider, sharedPreferencesProvider);
	}

	public static ViewModel<ViewState> provideInstance(
			FavoritesModule module,
			Provider<HomeActivity> homeActivityProvider,
			Provider<FavoritesRepo> favoritesRepoProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		// Providers are resolved left to right: activity, then repo, then shared preferences. When
		// wired by the component, the first repo request also builds the FavoritePaperRepo behind
		// it, and a null from any parent lookup throws before the module is called.
		return proxyProvideViewModel(
				module, homeActivityProvider.get(), favoritesRepoProvider.get(), sharedPreferencesProvider.get());
	}

	public static FavoritesModule_ProvideViewModelFactory create(
			FavoritesModule module,
			Provider<HomeActivity> homeActivityProvider,
			Provider<FavoritesRepo> favoritesRepoProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		return new FavoritesModule_ProvideViewModelFactory(
				module, homeActivityProvider, favoritesRepoProvider, sharedPreferencesProvider);
	}

	public static ViewModel<ViewState> proxyProvideViewModel(
			FavoritesModule instance,
			HomeActivity homeActivity,
			FavoritesRepo favoritesRepo,
			SharedPreferences sharedPreferences) {
		return Preconditions.checkNotNull(
				instance.provideViewModel(homeActivity, favoritesRepo, sharedPreferences),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
