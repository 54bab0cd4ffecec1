/*
 * Sets the four injected fields of a HomeActivity from providers it holds. injectMembers pulls one
 * value from each provider per call and hands it to a static setter, in the order app config
 * manager, environment repo, shared preferences, Pinterest boards. The static setters write
 * straight to the activity's fields, so a component can also call them with values it builds
 * itself and skip the providers entirely; DaggerHomeComponent does exactly that.
 */
package com.garbetor.coloryourworld.home;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<EnvironmentRepo> envRepoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<List<MappedPinterestBoard>> pinterestBoardsProvider;

  public HomeActivity_MembersInjector(Provider<AppConfigManager> appConfigManagerProvider,
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<List<MappedPinterestBoard>> pinterestBoardsProvider) {
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.envRepoProvider = envRepoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.pinterestBoardsProvider = pinterestBoardsProvider;
  }

  /**
   * Same as the constructor; the providers are stored, not called, so nothing is fetched until
   * injectMembers runs.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<List<MappedPinterestBoard>> pinterestBoardsProvider) {
    return new HomeActivity_MembersInjector(appConfigManagerProvider, envRepoProvider,
        sharedPreferencesProvider, pinterestBoardsProvider);
  }

  /**
   * Each call asks every provider for a value anew; whether that yields a new or a shared object
   * depends on the providers passed in at creation.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    injectAppConfigManager(instance, appConfigManagerProvider.get());
    injectEnvRepo(instance, envRepoProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectPinterestBoards(instance, pinterestBoardsProvider.get());
  }

  /**
   * The static setters assign without a null check, so a null argument sets the field to null.
   */
  public static void injectAppConfigManager(HomeActivity instance,
      AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }

  public static void injectEnvRepo(HomeActivity instance, EnvironmentRepo envRepo) {
    instance.envRepo = envRepo;
  }

  public static void injectSharedPreferences(HomeActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPinterestBoards(HomeActivity instance,
      List<MappedPinterestBoard> pinterestBoards) {
    instance.pinterestBoards = pinterestBoards;
  }
}
