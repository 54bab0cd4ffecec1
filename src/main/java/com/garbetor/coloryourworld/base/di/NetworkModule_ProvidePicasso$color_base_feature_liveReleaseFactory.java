/*
 * Builds a Picasso instance by pulling a ColorApplication and a Picasso Cache from their providers
 * and handing both to NetworkModule.providePicasso$color_base_feature_liveRelease. A request runs
 * through get, then provideInstance, then the proxy method, which rejects a null result.
 */
package com.garbetor.coloryourworld.base.di;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;
import com.garbetor.coloryourworld.base.ColorApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidePicasso$color_base_feature_liveReleaseFactory implements Factory<Picasso> {
  private final Provider<ColorApplication> applicationProvider;

  private final Provider<Cache> cacheProvider;

  public NetworkModule_ProvidePicasso$color_base_feature_liveReleaseFactory(
      Provider<ColorApplication> applicationProvider,
      Provider<Cache> cacheProvider) {
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public Picasso get() {
    return provideInstance(applicationProvider, cacheProvider);
  }

  public static Picasso provideInstance(
      Provider<ColorApplication> applicationProvider,
      Provider<Cache> cacheProvider) {
    // Each call asks both providers afresh, application before cache. No result is stored here, so
    // any reuse of one Picasso depends on the providers passed in.
    return proxyProvidePicasso$color_base_feature_liveRelease(applicationProvider.get(), cacheProvider.get());
  }

  public static NetworkModule_ProvidePicasso$color_base_feature_liveReleaseFactory create(
      Provider<ColorApplication> applicationProvider,
      Provider<Cache> cacheProvider) {
    return new NetworkModule_ProvidePicasso$color_base_feature_liveReleaseFactory(applicationProvider, cacheProvider);
  }

  public static Picasso proxyProvidePicasso$color_base_feature_liveRelease(
      ColorApplication application, Cache cache) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // method returns null, so callers of get never receive null.
    return Preconditions.checkNotNull(NetworkModule.providePicasso$color_base_feature_liveRelease(application, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
