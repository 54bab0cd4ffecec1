/*
 * Writes a FavoritesFragment's repo, view data and view model fields, either all three from stored
 * providers through injectMembers or one at a time through the static setters. The static setters
 * assign the fields directly, so those fields must be visible from this package.
 */
package com.garbetor.coloryourworld.home.fragments.favorites;

import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesViewData;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
	private final Provider<FavoritePaperRepo> favoriteRepoProvider;

	private final Provider<FavoritesViewData> viewDataProvider;

	private final Provider<ViewModel<ViewState>> presenterProvider;

	public FavoritesFragment_MembersInjector(
			Provider<FavoritePaperRepo> favoriteRepoProvider,
			Provider<FavoritesViewData> viewDataProvider,
			Provider<ViewModel<ViewState>> presenterProvider) {
		this.favoriteRepoProvider = favoriteRepoProvider;
		this.viewDataProvider = viewDataProvider;
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<FavoritesFragment> create(
			Provider<FavoritePaperRepo> favoriteRepoProvider,
			Provider<FavoritesViewData> viewDataProvider,
			Provider<ViewModel<ViewState>> presenterProvider) {
		return new FavoritesFragment_MembersInjector(
				favoriteRepoProvider, viewDataProvider, presenterProvider);
	}

	@Override
	public void injectMembers(FavoritesFragment instance) {
		// Each call asks every provider again, so whether fragments share values depends on
		// whether the providers passed in cache.
		injectFavoriteRepo(instance, favoriteRepoProvider.get());
		injectViewData(instance, viewDataProvider.get());
		injectPresenter(instance, presenterProvider.get());
	}

	/**
	 * No null check: whatever value is passed, null included, is stored as is.
	 */
	public static void injectFavoriteRepo(
			FavoritesFragment instance, FavoritePaperRepo favoriteRepo) {
		instance.favoriteRepo = favoriteRepo;
	}

	public static void injectViewData(
			FavoritesFragment instance, FavoritesViewData viewData) {
		instance.viewData = viewData;
	}

	public static void injectPresenter(
			FavoritesFragment instance, ViewModel<ViewState> presenter) {
		instance.presenter = presenter;
	}
}
