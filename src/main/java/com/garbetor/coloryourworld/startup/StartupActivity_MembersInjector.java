/*
 * Fills the dependency fields of a StartupActivity from twelve providers, one per field. The
 * constructor, or the equivalent static create, only stores the providers; injectMembers later
 * calls get() on each one in a fixed order and passes the value to a matching static inject method
 * that assigns one field of the activity. The static inject methods also work without providers:
 * DaggerStartupComponent calls them directly with values it builds itself. Nothing here checks for
 * null, so whatever a provider returns is assigned as is.
 */
package com.garbetor.coloryourworld.startup;

import android.content.SharedPreferences;

import com.squareup.picasso.Picasso;
import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo;
import com.garbetor.coloryourworld.network.core.retrofit.ExternalNetworkExecutor;
import com.garbetor.coloryourworld.network.core.retrofit.THDNetworkExecutor;
import com.garbetor.coloryourworld.shared.data.THDColor;
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard;
import com.garbetor.coloryourworld.startup.navigation.StartupNavigator;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class StartupActivity_MembersInjector implements MembersInjector<StartupActivity> {
  /**
   * Provider fields are read only by injectMembers, which calls get() once per injection, so
   * whether two activities share an instance depends entirely on the provider passed in.
   */
  private final Provider<EnvironmentRepo> envRepoProvider;

  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<StartupNavigator> startupNavigatorProvider;

  private final Provider<ColorApplication> colorApplicationProvider;

  private final Provider<FavoritePaperRepo> favoriteRepoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<HomeRepo> homeRepoProvider;

  /**
   * The two list dependencies are assigned by reference: the activity holds exactly the list
   * object the provider returned.
   */
  private final Provider<List<THDColor>> popularColorsProvider;

  private final Provider<List<MappedPinterestBoard>> pinterestBoardsProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<THDNetworkExecutor> thdNetworkExecutorProvider;

  private final Provider<ExternalNetworkExecutor> externalNetworkExecutorProvider;

  /**
   * No provider is called here, so building the injector resolves nothing; a failing provider only
   * shows up when injectMembers runs.
   */
  public StartupActivity_MembersInjector(Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<StartupNavigator> startupNavigatorProvider,
      Provider<ColorApplication> colorApplicationProvider,
      Provider<FavoritePaperRepo> favoriteRepoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<HomeRepo> homeRepoProvider,
      Provider<List<THDColor>> popularColorsProvider,
      Provider<List<MappedPinterestBoard>> pinterestBoardsProvider,
      Provider<Picasso> picassoProvider, Provider<THDNetworkExecutor> thdNetworkExecutorProvider,
      Provider<ExternalNetworkExecutor> externalNetworkExecutorProvider) {
    this.envRepoProvider = envRepoProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.startupNavigatorProvider = startupNavigatorProvider;
    this.colorApplicationProvider = colorApplicationProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.homeRepoProvider = homeRepoProvider;
    this.popularColorsProvider = popularColorsProvider;
    this.pinterestBoardsProvider = pinterestBoardsProvider;
    this.picassoProvider = picassoProvider;
    this.thdNetworkExecutorProvider = thdNetworkExecutorProvider;
    this.externalNetworkExecutorProvider = externalNetworkExecutorProvider;
  }

  /**
   * Argument order matches the constructor one to one; swapping two providers of the same type,
   * such as the two network executors' neighbours, would still compile only where the types agree,
   * so keep the order aligned with the fields.
   */
  public static MembersInjector<StartupActivity> create(
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider,
      Provider<StartupNavigator> startupNavigatorProvider,
      Provider<ColorApplication> colorApplicationProvider,
      Provider<FavoritePaperRepo> favoriteRepoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<HomeRepo> homeRepoProvider,
      Provider<List<THDColor>> popularColorsProvider,
      Provider<List<MappedPinterestBoard>> pinterestBoardsProvider,
      Provider<Picasso> picassoProvider, Provider<THDNetworkExecutor> thdNetworkExecutorProvider,
      Provider<ExternalNetworkExecutor> externalNetworkExecutorProvider) {
    return new StartupActivity_MembersInjector(envRepoProvider, appConfigManagerProvider, startupNavigatorProvider, colorApplicationProvider, favoriteRepoProvider, sharedPreferencesProvider, homeRepoProvider, popularColorsProvider, pinterestBoardsProvider, picassoProvider, thdNetworkExecutorProvider, externalNetworkExecutorProvider);
  }

  @Override
  public void injectMembers(StartupActivity instance) {
    // Fields are filled in this order; if a provider's get() throws, the fields set before it stay
    // set and all later ones remain unassigned.
    injectEnvRepo(instance, envRepoProvider.get());
    injectAppConfigManager(instance, appConfigManagerProvider.get());
    injectStartupNavigator(instance, startupNavigatorProvider.get());
    injectColorApplication(instance, colorApplicationProvider.get());
    injectFavoriteRepo(instance, favoriteRepoProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectHomeRepo(instance, homeRepoProvider.get());
    injectPopularColors(instance, popularColorsProvider.get());
    injectPinterestBoards(instance, pinterestBoardsProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectThdNetworkExecutor(instance, thdNetworkExecutorProvider.get());
    injectExternalNetworkExecutor(instance, externalNetworkExecutorProvider.get());
  }

  /**
   * Static and side-effect free apart from the assignment, so a component can set the field with a
   * value it created directly; the field must be visible from this package for the write to
   * compile.
   */
  public static void injectEnvRepo(StartupActivity instance, EnvironmentRepo envRepo) {
    instance.envRepo = envRepo;
  }

  public static void injectAppConfigManager(StartupActivity instance,
      AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }

  public static void injectStartupNavigator(StartupActivity instance,
      StartupNavigator startupNavigator) {
    instance.startupNavigator = startupNavigator;
  }

  public static void injectColorApplication(StartupActivity instance,
      ColorApplication colorApplication) {
    instance.colorApplication = colorApplication;
  }

  public static void injectFavoriteRepo(StartupActivity instance,
      FavoritePaperRepo favoriteRepo) {
    instance.favoriteRepo = favoriteRepo;
  }

  public static void injectSharedPreferences(StartupActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * HomeRepo is handed over as returned by its provider, with no wrapping or check.
   */
  public static void injectHomeRepo(StartupActivity instance, HomeRepo homeRepo) {
    instance.homeRepo = homeRepo;
  }

  public static void injectPopularColors(StartupActivity instance,
      List<THDColor> popularColors) {
    instance.popularColors = popularColors;
  }

  public static void injectPinterestBoards(StartupActivity instance,
      List<MappedPinterestBoard> pinterestBoards) {
    instance.pinterestBoards = pinterestBoards;
  }

  /**
   * The Picasso instance is stored as given; this class never configures or shuts it down.
   */
  public static void injectPicasso(StartupActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectThdNetworkExecutor(StartupActivity instance,
      THDNetworkExecutor thdNetworkExecutor) {
    instance.thdNetworkExecutor = thdNetworkExecutor;
  }

  /**
   * Last field set by injectMembers, so it is the first one left empty when any earlier provider
   * fails.
   */
  public static void injectExternalNetworkExecutor(StartupActivity instance,
      ExternalNetworkExecutor externalNetworkExecutor) {
    instance.externalNetworkExecutor = externalNetworkExecutor;
  }
}
