/*
 * Supplies AppConfigRepo objects to Dagger. It builds each one from a network executor, an
 * AppConfigService, an AppConfigMapper, the environment repo and the ColorApplication, all read
 * from providers. get() forwards the stored providers to the static provideInstance, which
 * resolves them and calls the constructor. create wraps providers in a new factory, and
 * newAppConfigRepo constructs from values already in hand.
 */
package com.garbetor.coloryourworld.base.appconfig;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.network.appconfig.AppConfigMapper;
import com.garbetor.coloryourworld.network.appconfig.AppConfigService;
import com.garbetor.coloryourworld.network.core.retrofit.ExternalNetworkExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigRepo_Factory implements Factory<AppConfigRepo> {
  private final Provider<ExternalNetworkExecutor> networkExecutorProvider;

  private final Provider<AppConfigService> appConfigServiceProvider;

  private final Provider<AppConfigMapper> appConfigMapperProvider;

  private final Provider<EnvironmentRepo> environmentRepoProvider;

  private final Provider<ColorApplication> colorApplicationProvider;

  public AppConfigRepo_Factory(Provider<ExternalNetworkExecutor> networkExecutorProvider,
      Provider<AppConfigService> appConfigServiceProvider,
      Provider<AppConfigMapper> appConfigMapperProvider,
      Provider<EnvironmentRepo> environmentRepoProvider,
      Provider<ColorApplication> colorApplicationProvider) {
    this.networkExecutorProvider = networkExecutorProvider;
    this.appConfigServiceProvider = appConfigServiceProvider;
    this.appConfigMapperProvider = appConfigMapperProvider;
    this.environmentRepoProvider = environmentRepoProvider;
    this.colorApplicationProvider = colorApplicationProvider;
  }

  /**
   * Returns a new AppConfigRepo on every call, because provideInstance always constructs one. This
   * class gives no sharing by itself, so sharing one repo needs scoping applied outside it.
   */
  @Override
  public AppConfigRepo get() {
    return provideInstance(networkExecutorProvider, appConfigServiceProvider, appConfigMapperProvider, environmentRepoProvider, colorApplicationProvider);
  }

  public static AppConfigRepo provideInstance(
      Provider<ExternalNetworkExecutor> networkExecutorProvider,
      Provider<AppConfigService> appConfigServiceProvider,
      Provider<AppConfigMapper> appConfigMapperProvider,
      Provider<EnvironmentRepo> environmentRepoProvider,
      Provider<ColorApplication> colorApplicationProvider) {
    // All five providers are resolved left to right before the constructor runs. If any get()
    // throws, the remaining ones are not called and no repo is created.
    return new AppConfigRepo(networkExecutorProvider.get(), appConfigServiceProvider.get(), appConfigMapperProvider.get(), environmentRepoProvider.get(), colorApplicationProvider.get());
  }

  /**
   * Stores the providers without resolving them, so creating the factory builds no executor,
   * service or repo; that work happens in get().
   */
  public static AppConfigRepo_Factory create(
      Provider<ExternalNetworkExecutor> networkExecutorProvider,
      Provider<AppConfigService> appConfigServiceProvider,
      Provider<AppConfigMapper> appConfigMapperProvider,
      Provider<EnvironmentRepo> environmentRepoProvider,
      Provider<ColorApplication> colorApplicationProvider) {
    return new AppConfigRepo_Factory(networkExecutorProvider, appConfigServiceProvider, appConfigMapperProvider, environmentRepoProvider, colorApplicationProvider);
  }

  /**
   * Bypasses providers and passes the given objects, null included, straight to the constructor.
   */
  public static AppConfigRepo newAppConfigRepo(ExternalNetworkExecutor networkExecutor,
      AppConfigService appConfigService, AppConfigMapper appConfigMapper,
      EnvironmentRepo environmentRepo, ColorApplication colorApplication) {
    return new AppConfigRepo(networkExecutor, appConfigService, appConfigMapper, environmentRepo, colorApplication);
  }
}
