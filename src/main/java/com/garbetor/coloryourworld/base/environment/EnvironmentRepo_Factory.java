/*
 * Builds EnvironmentRepo objects for Dagger from a SharedPreferences and a THDApiInterceptor, each
 * supplied through a provider. Dagger gets the factory through create, and each get call resolves
 * both providers and constructs a new repo through provideInstance. newEnvironmentRepo skips the
 * providers for callers that already hold both dependencies.
 */
package com.garbetor.coloryourworld.base.environment;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.network.core.retrofit.THDApiInterceptor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnvironmentRepo_Factory implements Factory<EnvironmentRepo> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<THDApiInterceptor> thdApiInterceptorProvider;

  public EnvironmentRepo_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<THDApiInterceptor> thdApiInterceptorProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.thdApiInterceptorProvider = thdApiInterceptorProvider;
  }

  @Override
  public EnvironmentRepo get() {  
    // Delegates to the static path, so instance and static construction share one code path.
    return provideInstance(sharedPreferencesProvider, thdApiInterceptorProvider);
  }

  public static EnvironmentRepo provideInstance(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<THDApiInterceptor> thdApiInterceptorProvider) {  
    // Both providers are resolved only here, preferences first, so the dependencies are fetched on
    // each call and not when the factory is built.
    return new EnvironmentRepo(sharedPreferencesProvider.get(), thdApiInterceptorProvider.get());
  }

  public static EnvironmentRepo_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<THDApiInterceptor> thdApiInterceptorProvider) {
    return new EnvironmentRepo_Factory(sharedPreferencesProvider, thdApiInterceptorProvider);
  }

  public static EnvironmentRepo newEnvironmentRepo(
      SharedPreferences sharedPreferences, THDApiInterceptor thdApiInterceptor) {
    return new EnvironmentRepo(sharedPreferences, thdApiInterceptor);
  }
}
