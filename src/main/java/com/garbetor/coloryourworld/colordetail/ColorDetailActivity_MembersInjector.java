/*
 * Fills five dependency fields of a ColorDetailActivity: the app config manager, favorite paper
 * repo, suggestions repo, environment repo and shared preferences. Dagger builds the injector
 * through create, with one provider per field, and then calls injectMembers on an existing
 * activity. Each provider is resolved at that moment and its result is written through a static
 * setter. The static setters also let a caller assign a single field without providers.
 */
package com.garbetor.coloryourworld.colordetail;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.colordetail.data.SuggestionsRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColorDetailActivity_MembersInjector implements MembersInjector<ColorDetailActivity> {
  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<FavoritePaperRepo> favoriteRepoProvider;

  private final Provider<SuggestionsRepo> suggestionsRepoProvider;

  private final Provider<EnvironmentRepo> envRepoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ColorDetailActivity_MembersInjector(
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<FavoritePaperRepo> favoriteRepoProvider,
      Provider<SuggestionsRepo> suggestionsRepoProvider,
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
    this.suggestionsRepoProvider = suggestionsRepoProvider;
    this.envRepoProvider = envRepoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Returns the injector typed as the interface. The providers are only stored, not resolved, so
   * nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<ColorDetailActivity> create(
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<FavoritePaperRepo> favoriteRepoProvider,
      Provider<SuggestionsRepo> suggestionsRepoProvider,
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {    return new ColorDetailActivity_MembersInjector(
        appConfigManagerProvider, favoriteRepoProvider, suggestionsRepoProvider, envRepoProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(ColorDetailActivity instance) {
    // Fields are set in constructor-argument order; if a provider throws, the fields after it keep
    // whatever value they had before.
    injectAppConfigManager(instance, appConfigManagerProvider.get());
    injectFavoriteRepo(instance, favoriteRepoProvider.get());
    injectSuggestionsRepo(instance, suggestionsRepoProvider.get());
    injectEnvRepo(instance, envRepoProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  public static void injectAppConfigManager(ColorDetailActivity instance, AppConfigManager appConfigManager) {
    // Writes straight to the activity's field, so that field cannot be private, and each injection
    // overwrites it.
    instance.appConfigManager = appConfigManager;
  }

  public static void injectFavoriteRepo(ColorDetailActivity instance, FavoritePaperRepo favoriteRepo) {
    instance.favoriteRepo = favoriteRepo;
  }

  public static void injectSuggestionsRepo(ColorDetailActivity instance, SuggestionsRepo suggestionsRepo) {
    instance.suggestionsRepo = suggestionsRepo;
  }

  public static void injectEnvRepo(ColorDetailActivity instance, EnvironmentRepo envRepo) {
    instance.envRepo = envRepo;
  }

  public static void injectSharedPreferences(ColorDetailActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
