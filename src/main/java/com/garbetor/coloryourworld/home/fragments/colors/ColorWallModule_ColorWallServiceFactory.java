/*
 * Produces the ColorWallService by handing a Retrofit instance to the module's colorWallService
 * method. get asks the Retrofit provider for a value each time and routes it through
 * provideInstance to proxyColorWallService, which rejects a null service with
 * NullPointerException. No caching happens here; DaggerColorWallComponent wraps this factory in
 * DoubleCheck, so the service is made once per component.
 */
package com.garbetor.coloryourworld.home.fragments.colors;

import com.garbetor.coloryourworld.network.colorwall.ColorWallService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ColorWallModule_ColorWallServiceFactory implements Factory<ColorWallService> {
  private final ColorWallModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ColorWallModule_ColorWallServiceFactory(ColorWallModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ColorWallService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ColorWallService provideInstance(ColorWallModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyColorWallService(module, retrofitProvider.get());
  }

  public static ColorWallModule_ColorWallServiceFactory create(ColorWallModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ColorWallModule_ColorWallServiceFactory(module, retrofitProvider);
  }

  /**
   * Can be called directly with a ready Retrofit, bypassing the provider.
   */
  public static ColorWallService proxyColorWallService(ColorWallModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.colorWallService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
