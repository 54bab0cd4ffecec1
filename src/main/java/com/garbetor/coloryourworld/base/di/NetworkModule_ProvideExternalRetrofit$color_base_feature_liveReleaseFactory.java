/*
 * Builds the external Retrofit from an OkHttpClient and a Moshi instance, both read from providers
 * at call time. NetworkModule's method does the construction, and a null result becomes
 * NullPointerException. The factory keeps nothing, so each get() builds anew unless the caller
 * wraps it, as the component does with DoubleCheck.
 */
package com.garbetor.coloryourworld.base.di;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideExternalRetrofit$color_base_feature_liveReleaseFactory
    implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Moshi> moshiProvider;

  public NetworkModule_ProvideExternalRetrofit$color_base_feature_liveReleaseFactory(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(okHttpClientProvider, moshiProvider);
  }

  public static Retrofit provideInstance(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    // When wired as in the component, asking for the client here triggers that client's factory,
    // which pulls the interceptor and cache. The first Retrofit request therefore builds the whole
    // external chain.
    return proxyProvideExternalRetrofit$color_base_feature_liveRelease(
        okHttpClientProvider.get(), moshiProvider.get());
  }

  public static NetworkModule_ProvideExternalRetrofit$color_base_feature_liveReleaseFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<Moshi> moshiProvider) {
    return new NetworkModule_ProvideExternalRetrofit$color_base_feature_liveReleaseFactory(
        okHttpClientProvider, moshiProvider);
  }

  public static Retrofit proxyProvideExternalRetrofit$color_base_feature_liveRelease(
      OkHttpClient okHttpClient, Moshi moshi) {
    return Preconditions.checkNotNull(
        NetworkModule.provideExternalRetrofit$color_base_feature_liveRelease(okHttpClient, moshi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
