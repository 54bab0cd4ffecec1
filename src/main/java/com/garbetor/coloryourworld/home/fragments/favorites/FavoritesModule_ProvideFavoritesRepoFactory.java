/*
 * Produces a FavoritesRepo by resolving a FavoritePaperRepo from its provider and passing it to
 * the module's provideFavoritesRepo, rejecting a null result. The component wraps this factory in
 * DoubleCheck and feeds it the unscoped FavoritePaperRepo factory, so the paper repo is built only
 * when the cached repo is first requested.
 */
package com.garbetor.coloryourworld.home.fragments.favorites;

import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FavoritesModule_ProvideFavoritesRepoFactory implements Factory<FavoritesRepo> {
	private final FavoritesModule module;

	private final Provider<FavoritePaperRepo> favoritePaperRepoProvider;

	public FavoritesModule_ProvideFavoritesRepoFactory(
			FavoritesModule module, Provider<FavoritePaperRepo> favoritePaperRepoProvider) {
		this.module = module;
		this.favoritePaperRepoProvider = favoritePaperRepoProvider;
	}

	@Override
	public FavoritesRepo get() {
		return provideInstance(module, favoritePaperRepoProvider);
	}

	public static FavoritesRepo provideInstance(
			FavoritesModule module, Provider<FavoritePaperRepo> favoritePaperRepoProvider) {
		// The paper repo is resolved on every call here, so with an unscoped provider each get
		// builds a fresh paper repo and calls the module again.
		return proxyProvideFavoritesRepo(module, favoritePaperRepoProvider.get());
	}

	public static FavoritesModule_ProvideFavoritesRepoFactory create(
			FavoritesModule module, Provider<FavoritePaperRepo> favoritePaperRepoProvider) {
		return new FavoritesModule_ProvideFavoritesRepoFactory(module, favoritePaperRepoProvider);
	}

	public static FavoritesRepo proxyProvideFavoritesRepo(
			FavoritesModule instance, FavoritePaperRepo favoritePaperRepo) {
		return Preconditions.checkNotNull(
				instance.provideFavoritesRepo(favoritePaperRepo),
				"Cannot return null from a non-@Nullable @Provides method");
	}
}
