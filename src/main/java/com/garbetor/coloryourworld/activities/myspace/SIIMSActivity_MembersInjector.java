/*
 * Wires five dependencies into an SIIMSActivity by writing its fields directly: an environment
 * repo, the app config manager, shared preferences, the favorite-paper repo and a list of popular
 * colors. Each value comes from a Dagger provider. injectMembers takes one value from each
 * provider and passes it to a matching static setter. Other Dagger code can also call those
 * setters on their own with a value it already holds. The activity's fields must be reachable from
 * this package for the direct assignments to compile.
 */
package com.garbetor.coloryourworld.activities.myspace;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.shared.data.THDColor;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class SIIMSActivity_MembersInjector implements MembersInjector<SIIMSActivity> {
  private final Provider<EnvironmentRepo> envRepoProvider;

  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<FavoritePaperRepo> favoriteRepoProvider;

  private final Provider<List<THDColor>> popularColorsProvider;

  public SIIMSActivity_MembersInjector(Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FavoritePaperRepo> favoriteRepoProvider,
      Provider<List<THDColor>> popularColorsProvider) {
    this.envRepoProvider = envRepoProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
    this.popularColorsProvider = popularColorsProvider;
  }

  public static MembersInjector<SIIMSActivity> create(
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<FavoritePaperRepo> favoriteRepoProvider,
      Provider<List<THDColor>> popularColorsProvider) {
    return new SIIMSActivity_MembersInjector(envRepoProvider, appConfigManagerProvider, sharedPreferencesProvider, favoriteRepoProvider, popularColorsProvider);
  }

  /**
   * Calls get() on each provider once per injection, in the order the fields are listed. Whether
   * that returns a shared object or a new one depends on how each binding is scoped. If a get()
   * throws, the fields set before it stay set and the later ones keep their old values.
   */
  @Override
  public void injectMembers(SIIMSActivity instance) {
    injectEnvRepo(instance, envRepoProvider.get());
    injectAppConfigManager(instance, appConfigManagerProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectFavoriteRepo(instance, favoriteRepoProvider.get());
    injectPopularColors(instance, popularColorsProvider.get());
  }

  /**
   * Assigns the value exactly as given, null included; there is no check here.
   */
  public static void injectEnvRepo(SIIMSActivity instance, EnvironmentRepo envRepo) {
    instance.envRepo = envRepo;
  }

  public static void injectAppConfigManager(SIIMSActivity instance,
      AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }

  public static void injectSharedPreferences(SIIMSActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectFavoriteRepo(SIIMSActivity instance, FavoritePaperRepo favoriteRepo) {
    instance.favoriteRepo = favoriteRepo;
  }

  public static void injectPopularColors(SIIMSActivity instance, List<THDColor> popularColors) {
    instance.popularColors = popularColors;
  }
}
