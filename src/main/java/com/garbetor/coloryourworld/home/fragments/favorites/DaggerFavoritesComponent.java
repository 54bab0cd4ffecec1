/*
 * Builds the favorites screen's object graph from a FavoritesModule and a parent HomeComponent,
 * then fills a FavoritesFragment's fields on inject. The Builder requires both inputs, the
 * constructor wires providers in initialize, and inject pulls values from them. The activity,
 * shared preferences and paper book come from the HomeComponent through small adapter providers
 * that ask it on every get and reject null. View data, the repo and the view model are wrapped
 * with DoubleCheck, so each is created on first request and then reused for the life of this
 * component.
 */
package com.garbetor.coloryourworld.home.fragments.favorites;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo_Factory;
import com.garbetor.coloryourworld.home.HomeActivity;
import com.garbetor.coloryourworld.home.di.HomeComponent;
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesRepo;
import com.garbetor.coloryourworld.home.fragments.favorites.repo.FavoritesViewData;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.paperdb.Book;

import javax.inject.Provider;

public final class DaggerFavoritesComponent implements FavoritesComponent {
	/**
	 * Read only by getFavoritePaperRepo; the adapter providers hold their own reference to the
	 * same HomeComponent.
	 */
	private HomeComponent homeComponent;

	private HomeActivityProvider homeActivityProvider;

	private SharedPreferencesProvider sharedPreferencesProvider;

	private Provider<FavoritesViewData> provideFavoriteViewDataProvider;

	private FavoritesPaperBookProvider favoritesPaperBookProvider;

	private FavoritePaperRepo_Factory favoritePaperRepoProvider;

	private Provider<FavoritesRepo> provideFavoritesRepoProvider;

	private Provider<ViewModel<ViewState>> provideViewModelProvider;

	private DaggerFavoritesComponent(Builder builder) {
		initialize(builder);
	}

	public static FavoritesComponent.Builder builder() {
		return new Builder();
	}

	/**
	 * Makes a new FavoritePaperRepo on every call, so each injected fragment gets its own
	 * instance, separate from the one held inside the cached FavoritesRepo.
	 */
	private FavoritePaperRepo getFavoritePaperRepo() {
		return new FavoritePaperRepo(
				Preconditions.checkNotNull(
						homeComponent.favoritesPaperBook(),
						"Cannot return null from a non-@Nullable component method"));
	}

	/**
	 * Order matters: each factory takes provider fields assigned above it, so moving a line before
	 * its inputs would hand null into create. Nothing is resolved here; HomeComponent and module
	 * methods run only when a get is called.
	 */
	private void initialize(final Builder builder) {
		this.homeComponent = builder.homeComponent;
		this.homeActivityProvider = new HomeActivityProvider(builder.homeComponent);
		this.sharedPreferencesProvider = new SharedPreferencesProvider(builder.homeComponent);
		this.provideFavoriteViewDataProvider = DoubleCheck.provider(FavoritesModule_ProvideFavoriteViewDataFactory.create(
						builder.favoritesModule,
						homeActivityProvider,
						sharedPreferencesProvider));
		this.favoritesPaperBookProvider = new FavoritesPaperBookProvider(builder.homeComponent);
		// Unscoped, so every get builds a new FavoritePaperRepo, but its only reader is the
		// DoubleCheck-wrapped repo provider below, which stops calling it once its first result is
		// cached.
		this.favoritePaperRepoProvider = FavoritePaperRepo_Factory.create(favoritesPaperBookProvider);
		this.provideFavoritesRepoProvider = DoubleCheck.provider(FavoritesModule_ProvideFavoritesRepoFactory.create(
						builder.favoritesModule,
						favoritePaperRepoProvider));
		this.provideViewModelProvider = DoubleCheck.provider(FavoritesModule_ProvideViewModelFactory.create(
						builder.favoritesModule,
						homeActivityProvider,
						provideFavoritesRepoProvider,
						sharedPreferencesProvider));
	}

	@Override
	public void inject(FavoritesFragment favoritesFragment) {
		injectFavoritesFragment(favoritesFragment);
	}

	/**
	 * Sets the repo, view data and view model in that order; the first get on a DoubleCheck
	 * provider creates and caches its value, so a second fragment injected by this component
	 * shares the view data and view model but gets a fresh repo.
	 */
	private FavoritesFragment injectFavoritesFragment(
			FavoritesFragment instance) {
		FavoritesFragment_MembersInjector.injectFavoriteRepo(
				instance,
				getFavoritePaperRepo());
		FavoritesFragment_MembersInjector.injectViewData(
				instance,
				provideFavoriteViewDataProvider.get());
		FavoritesFragment_MembersInjector.injectPresenter(
				instance,
				provideViewModelProvider.get());
		return instance;
	}

	private static final class Builder implements FavoritesComponent.Builder {
		private FavoritesModule favoritesModule;

		private HomeComponent homeComponent;

		@Override
		public FavoritesComponent build() {
			// Both inputs are mandatory; the module is checked first, and build throws
			// IllegalStateException naming the first unset type.
			if (favoritesModule == null) {
				throw new IllegalStateException(FavoritesModule.class.getCanonicalName()
						+ " must be set");
			}
			if (homeComponent == null) {
				throw new IllegalStateException(HomeComponent.class.getCanonicalName()
						+ " must be set");
			}
			return new DaggerFavoritesComponent(this);
		}

		@Override
		public Builder favoritesModule(FavoritesModule favoritesModule) {
			// A null argument throws a NullPointerException here, at set time rather than at
			// build.
			this.favoritesModule = Preconditions.checkNotNull(favoritesModule);
			return this;
		}

		@Override
		public Builder homeComponent(HomeComponent homeComponent) {
			this.homeComponent = Preconditions.checkNotNull(homeComponent);
			return this;
		}
	}

	/**
	 * Looks the value up on each get instead of caching it, and turns a null from the parent into
	 * a NullPointerException carrying the message below.
	 */
	private static class SharedPreferencesProvider implements Provider<SharedPreferences> {
		private final HomeComponent homeComponent;

		SharedPreferencesProvider(HomeComponent homeComponent) {
			this.homeComponent = homeComponent;
		}

		@Override
		public SharedPreferences get() {
			return Preconditions.checkNotNull(
					homeComponent.sharedPreferences(),
					"Cannot return null from a non-@Nullable component method");
		}
	}

	private static class FavoritesPaperBookProvider implements Provider<Book> {
		private final HomeComponent homeComponent;

		FavoritesPaperBookProvider(HomeComponent homeComponent) {
			this.homeComponent = homeComponent;
		}

		@Override
		public Book get() {
			return Preconditions.checkNotNull(
					homeComponent.favoritesPaperBook(),
					"Cannot return null from a non-@Nullable component method");
		}
	}

	private static class HomeActivityProvider implements Provider<HomeActivity> {
		private final HomeComponent homeComponent;

		HomeActivityProvider(HomeComponent homeComponent) {
			this.homeComponent = homeComponent;
		}

		@Override
		public HomeActivity get() {
			return Preconditions.checkNotNull(
					homeComponent.homeActivity(),
					"Cannot return null from a non-@Nullable component method");
		}
	}
}
