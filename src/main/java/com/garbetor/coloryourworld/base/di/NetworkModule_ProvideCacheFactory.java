/*
 * Supplies the OkHttp Cache binding by reading the application from its provider and passing it to
 * NetworkModule.provideCache. get() and the static provideInstance follow the same path, and
 * proxyProvideCache turns a null result into NullPointerException. Each get() runs the module
 * method again, so any reuse comes from the caching wrapper the component adds.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.base.ColorApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetworkModule_ProvideCacheFactory implements Factory<Cache> {
  private final Provider<ColorApplication> applicationProvider;

  public NetworkModule_ProvideCacheFactory(Provider<ColorApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideInstance(applicationProvider);
  }

  public static Cache provideInstance(Provider<ColorApplication> applicationProvider) {
    // The provider is read on each call, not at construction, so the application is only needed
    // once a cache is actually requested.
    return proxyProvideCache(applicationProvider.get());
  }

  public static NetworkModule_ProvideCacheFactory create(
      Provider<ColorApplication> applicationProvider) {
    return new NetworkModule_ProvideCacheFactory(applicationProvider);
  }

  public static Cache proxyProvideCache(ColorApplication application) {
    return Preconditions.checkNotNull(
        NetworkModule.provideCache(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
