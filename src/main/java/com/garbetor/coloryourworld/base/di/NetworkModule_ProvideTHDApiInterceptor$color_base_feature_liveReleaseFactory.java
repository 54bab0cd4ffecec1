/*
 * Supplies the THDApiInterceptor by passing the ColorApplication from its provider to
 * NetworkModule.provideTHDApiInterceptor$color_base_feature_liveRelease. Calls go through get,
 * then provideInstance, then the proxy, which throws if the module returns null. The interceptor
 * has the type that the OkHttpClient factory in this package takes as thdApiInterceptorProvider.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.network.core.retrofit.THDApiInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideTHDApiInterceptor$color_base_feature_liveReleaseFactory implements Factory<THDApiInterceptor> {
  private final Provider<ColorApplication> applicationProvider;

  public NetworkModule_ProvideTHDApiInterceptor$color_base_feature_liveReleaseFactory(
      Provider<ColorApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public THDApiInterceptor get() {
    return provideInstance(applicationProvider);
  }

  public static THDApiInterceptor provideInstance(Provider<ColorApplication> applicationProvider) {
    // The constructor only stores the provider; the application is first requested here, once per
    // get.
    return proxyProvideTHDApiInterceptor$color_base_feature_liveRelease(applicationProvider.get());
  }

  public static NetworkModule_ProvideTHDApiInterceptor$color_base_feature_liveReleaseFactory create(
      Provider<ColorApplication> applicationProvider) {
    // create and the constructor are equivalent; create just wraps the given provider in a new
    // factory.
    return new NetworkModule_ProvideTHDApiInterceptor$color_base_feature_liveReleaseFactory(applicationProvider);
  }

  public static THDApiInterceptor proxyProvideTHDApiInterceptor$color_base_feature_liveRelease(
      ColorApplication application) {
    return Preconditions.checkNotNull(NetworkModule.provideTHDApiInterceptor$color_base_feature_liveRelease(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
