/*
 * Supplies an HttpProxyCacheServer by passing the ColorApplication from its provider to
 * StorageModule.provideVideoCache$color_base_feature_liveRelease. Calls pass through get,
 * provideInstance and the null-checking proxy in that order.
 */
package com.garbetor.coloryourworld.base.di;

import com.danikula.videocache.HttpProxyCacheServer;
import com.garbetor.coloryourworld.base.ColorApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvideVideoCache$color_base_feature_liveReleaseFactory implements Factory<HttpProxyCacheServer> {
  /**
   * Only the provider is held; the application is not resolved until get runs.
   */
  private final Provider<ColorApplication> colorApplicationProvider;

  public StorageModule_ProvideVideoCache$color_base_feature_liveReleaseFactory(
      Provider<ColorApplication> colorApplicationProvider) {
    this.colorApplicationProvider = colorApplicationProvider;
  }

  @Override
  public HttpProxyCacheServer get() {
    return provideInstance(colorApplicationProvider);
  }

  public static HttpProxyCacheServer provideInstance(
      Provider<ColorApplication> colorApplicationProvider) {
    // No server is kept here, so every get calls the module method again with the current
    // application.
    return proxyProvideVideoCache$color_base_feature_liveRelease(colorApplicationProvider.get());
  }

  public static StorageModule_ProvideVideoCache$color_base_feature_liveReleaseFactory create(
      Provider<ColorApplication> colorApplicationProvider) {
    return new StorageModule_ProvideVideoCache$color_base_feature_liveReleaseFactory(colorApplicationProvider);
  }

  public static HttpProxyCacheServer proxyProvideVideoCache$color_base_feature_liveRelease(
      ColorApplication colorApplication) {
    // A null return from the module method raises an exception with this message instead of
    // reaching the caller.
    return Preconditions.checkNotNull(StorageModule.provideVideoCache$color_base_feature_liveRelease(colorApplication), "Cannot return null from a non-@Nullable @Provides method");
  }
}
