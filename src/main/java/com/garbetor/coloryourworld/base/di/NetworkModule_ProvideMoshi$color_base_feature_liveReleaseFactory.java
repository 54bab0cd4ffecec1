/*
 * Supplies the Moshi instance from NetworkModule's no-argument method, with one static factory
 * returned by create. Each get() calls the module method again and throws NullPointerException on
 * null. In the component the result is DoubleCheck-cached and shared by both Retrofit stacks.
 */
package com.garbetor.coloryourworld.base.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideMoshi$color_base_feature_liveReleaseFactory
    implements Factory<Moshi> {
  private static final NetworkModule_ProvideMoshi$color_base_feature_liveReleaseFactory INSTANCE =
      new NetworkModule_ProvideMoshi$color_base_feature_liveReleaseFactory();

  @Override
  public Moshi get() {
    return provideInstance();
  }

  public static Moshi provideInstance() {
    return proxyProvideMoshi$color_base_feature_liveRelease();
  }

  public static NetworkModule_ProvideMoshi$color_base_feature_liveReleaseFactory create() {
    return INSTANCE;
  }

  public static Moshi proxyProvideMoshi$color_base_feature_liveRelease() {
    return Preconditions.checkNotNull(
        NetworkModule.provideMoshi$color_base_feature_liveRelease(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
