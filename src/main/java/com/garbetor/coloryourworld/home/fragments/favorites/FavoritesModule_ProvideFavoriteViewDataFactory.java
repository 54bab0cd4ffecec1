/*
 * Produces FavoritesViewData by passing the home activity and shared preferences to the module's
 * provideFavoriteViewData. get, provideInstance and proxyProvideFavoriteViewData form a chain: the
 * first uses the stored providers, the second resolves them, the third calls the module and
 * rejects null.
 */
package com.garbetor.coloryourworld.home.fragments.favorites;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.home.HomeActivity;
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesViewData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesModule_ProvideFavoriteViewDataFactory implements Factory<FavoritesViewData> {
	private final FavoritesModule module;

	private final Provider<HomeActivity> contextProvider;

	private final Provider<SharedPreferences> sharedPreferencesProvider;

	public FavoritesModule_ProvideFavoriteViewDataFactory(
			FavoritesModule module,
			Provider<HomeActivity> contextProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		this.module = module;
		this.contextProvider = contextProvider;
		this.sharedPreferencesProvider = sharedPreferencesProvider;
	}

	/**
	 * No caching here; every get resolves both providers and calls the module again, so a single
	 * instance comes only from wrapping this factory, as the component does with DoubleCheck.
	 */
	@Override
	public FavoritesViewData get() {
		return provideInstance(module, contextProvider, sharedPreferencesProvider);
	}

	public static FavoritesViewData provideInstance(
			FavoritesModule module,
			Provider<HomeActivity> contextProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		// The activity is fetched before the shared preferences, following Java's left-to-right
		// argument evaluation.
		return proxyProvideFavoriteViewData(module, contextProvider.get(), sharedPreferencesProvider.get());
	}

	public static FavoritesModule_ProvideFavoriteViewDataFactory create(
			FavoritesModule module,
			Provider<HomeActivity> contextProvider,
			Provider<SharedPreferences> sharedPreferencesProvider) {
		return new FavoritesModule_ProvideFavoriteViewDataFactory(
				module, contextProvider, sharedPreferencesProvider);
	}

	public static FavoritesViewData proxyProvideFavoriteViewData(
			FavoritesModule instance, HomeActivity context, SharedPreferences sharedPreferences) {
		return Preconditions.checkNotNull(
				instance.provideFavoriteViewData(context, sharedPreferences),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
