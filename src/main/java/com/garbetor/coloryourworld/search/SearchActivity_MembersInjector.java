/*
 * Assigns the six dependencies of a SearchActivity by writing straight into its fields, one static
 * inject method per field. An instance keeps one Provider per dependency, and injectMembers pulls
 * a value from each provider at call time. Whether the activity gets shared or fresh objects
 * therefore depends on how each provider is scoped. The static methods also work without an
 * instance, and DaggerSearchComponent calls them directly with values it builds itself. The target
 * fields must be visible from this package, since they are set without setters.
 */
package com.garbetor.coloryourworld.search;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.search.data.SearchBoxDataStore;
import com.garbetor.coloryourworld.search.data.SearchRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds nothing but the providers it is given and never caches a resolved value, so two
 * injectMembers calls may hand out different objects.
 */
public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {

  private final Provider<EnvironmentRepo> envRepoProvider;

  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<SearchBoxDataStore> searchBoxDataStoreProvider;

  private final Provider<ColorApplication> colorApplicationProvider;

  private final Provider<SearchRepo> searchRepoProvider;

  private final Provider<FavoritePaperRepo> favoriteRepoProvider;

  public SearchActivity_MembersInjector(
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<SearchBoxDataStore> searchBoxDataStoreProvider,
      Provider<ColorApplication> colorApplicationProvider,
      Provider<SearchRepo> searchRepoProvider,
      Provider<FavoritePaperRepo> favoriteRepoProvider) {
    this.envRepoProvider = envRepoProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.searchBoxDataStoreProvider = searchBoxDataStoreProvider;
    this.colorApplicationProvider = colorApplicationProvider;
    this.searchRepoProvider = searchRepoProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
  }

  /**
   * Same as the constructor: no provider is resolved here, so providers can be passed in before
   * their own dependencies are ready.
   */
  public static MembersInjector<SearchActivity> create(
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<SearchBoxDataStore> searchBoxDataStoreProvider,
      Provider<ColorApplication> colorApplicationProvider,
      Provider<SearchRepo> searchRepoProvider,
      Provider<FavoritePaperRepo> favoriteRepoProvider) {
    return new SearchActivity_MembersInjector(
        envRepoProvider,
        appConfigManagerProvider,
        searchBoxDataStoreProvider,
        colorApplicationProvider,
        searchRepoProvider,
        favoriteRepoProvider);
  }

  /**
   * Resolves and assigns in a fixed order: environment repo, app config manager, search box data
   * store, application, search repo, favorites repo. A provider that throws stops the sequence, so
   * the earlier fields are set and the later ones keep their old values.
   */
  @Override
  public void injectMembers(SearchActivity instance) {
    injectEnvRepo(instance, envRepoProvider.get());
    injectAppConfigManager(instance, appConfigManagerProvider.get());
    injectSearchBoxDataStore(instance, searchBoxDataStoreProvider.get());
    injectColorApplication(instance, colorApplicationProvider.get());
    injectSearchRepo(instance, searchRepoProvider.get());
    injectFavoriteRepo(instance, favoriteRepoProvider.get());
  }

  /**
   * These are plain field writes with no null check: passing null leaves the field null, and a
   * repeated call overwrites the previous value.
   */
  public static void injectEnvRepo(SearchActivity instance, EnvironmentRepo envRepo) {
    instance.envRepo = envRepo;
  }

  public static void injectAppConfigManager(
      SearchActivity instance, AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }

  public static void injectSearchBoxDataStore(
      SearchActivity instance, SearchBoxDataStore searchBoxDataStore) {
    instance.searchBoxDataStore = searchBoxDataStore;
  }

  public static void injectColorApplication(
      SearchActivity instance, ColorApplication colorApplication) {
    instance.colorApplication = colorApplication;
  }

  public static void injectSearchRepo(SearchActivity instance, SearchRepo searchRepo) {
    instance.searchRepo = searchRepo;
  }

  public static void injectFavoriteRepo(SearchActivity instance, FavoritePaperRepo favoriteRepo) {
    instance.favoriteRepo = favoriteRepo;
  }
}
