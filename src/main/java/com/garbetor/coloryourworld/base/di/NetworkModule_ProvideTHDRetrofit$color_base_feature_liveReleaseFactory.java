/*
 * Builds the Retrofit instance from an OkHttpClient and a Moshi, both resolved from providers and
 * passed to NetworkModule.provideTHDRetrofit$color_base_feature_liveRelease. It sits at the end of
 * the network chain in this package: the client is the type the OkHttp factory produces, which in
 * turn takes the interceptor and cache types.
 */
package com.garbetor.coloryourworld.base.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideTHDRetrofit$color_base_feature_liveReleaseFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvideTHDRetrofit$color_base_feature_liveReleaseFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideInstance(Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    // The client is requested before Moshi, and both are requested again on each get, so sharing
    // one Retrofit depends on how the providers were set up.
    return proxyProvideTHDRetrofit$color_base_feature_liveRelease(okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideTHDRetrofit$color_base_feature_liveReleaseFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideTHDRetrofit$color_base_feature_liveReleaseFactory(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit proxyProvideTHDRetrofit$color_base_feature_liveRelease(
      OkHttpClient okHttpClient, Moshi moshi) {
    // Throws with this message if the module returns null.
    return Preconditions.checkNotNull(NetworkModule.provideTHDRetrofit$color_base_feature_liveRelease(okHttpClient, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
