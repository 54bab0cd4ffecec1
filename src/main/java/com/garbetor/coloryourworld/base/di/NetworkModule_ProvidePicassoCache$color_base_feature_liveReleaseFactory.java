/*
 * Supplies the Picasso Cache by taking the ColorApplication from its provider and passing it to
 * NetworkModule.providePicassoCache$color_base_feature_liveRelease, with a null check on the
 * result. This Cache has the same type that the Picasso factory in this package takes through its
 * cacheProvider.
 */
package com.garbetor.coloryourworld.base.di;

import com.squareup.picasso.Cache;
import com.garbetor.coloryourworld.base.ColorApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvidePicassoCache$color_base_feature_liveReleaseFactory implements Factory<Cache> {
  private final Provider<ColorApplication> applicationProvider;

  public NetworkModule_ProvidePicassoCache$color_base_feature_liveReleaseFactory(
      Provider<ColorApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Cache get() {
    return provideInstance(applicationProvider);
  }

  public static Cache provideInstance(Provider<ColorApplication> applicationProvider) {
    // The application is fetched on every call and nothing is cached here, so each get returns
    // whatever the module method builds at that moment.
    return proxyProvidePicassoCache$color_base_feature_liveRelease(applicationProvider.get());
  }

  public static NetworkModule_ProvidePicassoCache$color_base_feature_liveReleaseFactory create(
      Provider<ColorApplication> applicationProvider) {
    return new NetworkModule_ProvidePicassoCache$color_base_feature_liveReleaseFactory(applicationProvider);
  }

  public static Cache proxyProvidePicassoCache$color_base_feature_liveRelease(
      ColorApplication application) {
    // A null from the module method becomes an exception carrying this message.
    return Preconditions.checkNotNull(NetworkModule.providePicassoCache$color_base_feature_liveRelease(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
