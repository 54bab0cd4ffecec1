/*
 * Turns the Retrofit instance from a provider into a ColorMatchService through
 * CameraActivityModule.provideColorMatchService. Each get() resolves the Retrofit provider once
 * and refuses a null service.
 */
package com.garbetor.coloryourworld.di;

import com.garbetor.coloryourworld.network.colormatch.ColorMatchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CameraActivityModule_ProvideColorMatchServiceFactory implements Factory<ColorMatchService> {
  private final Provider<Retrofit> retrofitProvider;

  public CameraActivityModule_ProvideColorMatchServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ColorMatchService get() {
    return provideInstance(retrofitProvider);
  }

  public static ColorMatchService provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideColorMatchService(retrofitProvider.get());
  }

  public static CameraActivityModule_ProvideColorMatchServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CameraActivityModule_ProvideColorMatchServiceFactory(retrofitProvider);
  }

  public static ColorMatchService proxyProvideColorMatchService(Retrofit retrofit) {
    // The check runs on the module's result, so a module that returns null fails here with
    // NullPointerException rather than later at a call site.
    return Preconditions.checkNotNull(CameraActivityModule.provideColorMatchService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
