/*
 * Hands out FavoritesFragment instances from the module's provideFavoritesFragment with no other
 * inputs; every get calls the module again, and a null result throws NullPointerException with the
 * message below.
 */
package com.garbetor.coloryourworld.home.fragments.favorites;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FavoritesModule_ProvideFavoritesFragmentFactory implements Factory<FavoritesFragment> {
	private final FavoritesModule module;

	public FavoritesModule_ProvideFavoritesFragmentFactory(FavoritesModule module) {
		this.module = module;
	}

	@Override
	public FavoritesFragment get() {
		return provideInstance(module);
	}

	public static FavoritesFragment provideInstance(FavoritesModule module) {
		return proxyProvideFavoritesFragment(module);
	}

	public static FavoritesModule_ProvideFavoritesFragmentFactory create(FavoritesModule module) {
		return new FavoritesModule_ProvideFavoritesFragmentFactory(module);
	}

	/**
	 * Takes the module directly, so a caller that already holds one can get a fragment without
	 * building a factory.
	 */
	public static FavoritesFragment proxyProvideFavoritesFragment(FavoritesModule instance) {
		return Preconditions.checkNotNull(
				instance.provideFavoritesFragment(),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
