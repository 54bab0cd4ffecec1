/*
 * Supplies AppConfigManager objects to Dagger by pulling five constructor arguments from
 * providers: the environment repo, the ColorApplication, the config repo, coroutine dispatchers
 * and an API interceptor. get() delegates to the static provideInstance, which calls new every
 * time. This factory therefore shares nothing by itself, and any sharing has to come from outside
 * it. create builds the factory from providers, while newAppConfigManager skips providers and
 * constructs directly from values already in hand.
 */
package com.garbetor.coloryourworld.base.appconfig;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.network.core.retrofit.THDApiInterceptor;
import com.garbetor.coloryourworld.shared.utils.scheduling.CoroutineDispatchers;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigManager_Factory implements Factory<AppConfigManager> {
  private final Provider<EnvironmentRepo> environmentRepoProvider;

  private final Provider<ColorApplication> colorApplicationProvider;

  private final Provider<AppConfigRepo> appConfigRepoProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  private final Provider<THDApiInterceptor> thdApiInterceptorProvider;

  public AppConfigManager_Factory(Provider<EnvironmentRepo> environmentRepoProvider,
      Provider<ColorApplication> colorApplicationProvider,
      Provider<AppConfigRepo> appConfigRepoProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<THDApiInterceptor> thdApiInterceptorProvider) {
    this.environmentRepoProvider = environmentRepoProvider;
    this.colorApplicationProvider = colorApplicationProvider;
    this.appConfigRepoProvider = appConfigRepoProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.thdApiInterceptorProvider = thdApiInterceptorProvider;
  }

  /**
   * Each call returns a distinct AppConfigManager and calls get() on all five providers. Any
   * provider that is itself unscoped will also build a fresh object.
   */
  @Override
  public AppConfigManager get() {
    return provideInstance(environmentRepoProvider, colorApplicationProvider, appConfigRepoProvider, coroutineDispatchersProvider, thdApiInterceptorProvider);
  }

  public static AppConfigManager provideInstance(
      Provider<EnvironmentRepo> environmentRepoProvider,
      Provider<ColorApplication> colorApplicationProvider,
      Provider<AppConfigRepo> appConfigRepoProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<THDApiInterceptor> thdApiInterceptorProvider) {
    // Java evaluates these arguments left to right, so the providers are queried in parameter
    // order. If one throws, the later ones are not queried and no manager is made.
    return new AppConfigManager(environmentRepoProvider.get(), colorApplicationProvider.get(), appConfigRepoProvider.get(), coroutineDispatchersProvider.get(), thdApiInterceptorProvider.get());
  }

  public static AppConfigManager_Factory create(
      Provider<EnvironmentRepo> environmentRepoProvider,
      Provider<ColorApplication> colorApplicationProvider,
      Provider<AppConfigRepo> appConfigRepoProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<THDApiInterceptor> thdApiInterceptorProvider) {
    return new AppConfigManager_Factory(environmentRepoProvider, colorApplicationProvider, appConfigRepoProvider, coroutineDispatchersProvider, thdApiInterceptorProvider);
  }

  /**
   * Takes resolved values instead of providers, so nothing is looked up. The arguments, null
   * included, go straight to the constructor.
   */
  public static AppConfigManager newAppConfigManager(EnvironmentRepo environmentRepo,
      ColorApplication colorApplication, AppConfigRepo appConfigRepo,
      CoroutineDispatchers coroutineDispatchers, THDApiInterceptor thdApiInterceptor) {
    return new AppConfigManager(environmentRepo, colorApplication, appConfigRepo, coroutineDispatchers, thdApiInterceptor);
  }
}
