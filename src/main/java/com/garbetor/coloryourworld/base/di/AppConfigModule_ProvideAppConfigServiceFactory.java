/*
 * Produces an AppConfigService by passing a Retrofit instance from the injected provider to
 * AppConfigModule.provideAppConfigService; get() resolves the Retrofit dependency on each call,
 * and the static proxy accepts a Retrofit that is already built.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.network.appconfig.AppConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppConfigModule_ProvideAppConfigServiceFactory implements Factory<AppConfigService> {
  private final Provider<Retrofit> retrofitProvider;

  public AppConfigModule_ProvideAppConfigServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AppConfigService get() {
    return provideInstance(retrofitProvider);
  }

  public static AppConfigService provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideAppConfigService(retrofitProvider.get());
  }

  public static AppConfigModule_ProvideAppConfigServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AppConfigModule_ProvideAppConfigServiceFactory(retrofitProvider);
  }

  /**
   * A null result from the module method is rejected with a NullPointerException carrying the
   * message below, so it never reaches dependents.
   */
  public static AppConfigService proxyProvideAppConfigService(Retrofit retrofit) {
    return Preconditions.checkNotNull(AppConfigModule.provideAppConfigService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
