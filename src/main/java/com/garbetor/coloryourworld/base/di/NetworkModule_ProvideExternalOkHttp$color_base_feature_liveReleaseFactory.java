/*
 * Builds the external OkHttpClient. get() reads the logging interceptor and HTTP cache from their
 * providers at call time and passes both to NetworkModule's method, turning a null result into
 * NullPointerException. The factory keeps no result, so single-instance behaviour depends on the
 * caller's wrapper. In the component both inputs are DoubleCheck-wrapped, so every client built
 * here gets the same interceptor and cache.
 */
package com.garbetor.coloryourworld.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideExternalOkHttp$color_base_feature_liveReleaseFactory
    implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<Cache> cacheProvider;

  /**
   * Stores providers rather than values, so neither the interceptor nor the cache is built until
   * get() runs.
   */
  public NetworkModule_ProvideExternalOkHttp$color_base_feature_liveReleaseFactory(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<Cache> cacheProvider) {
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(httpLoggingInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient provideInstance(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<Cache> cacheProvider) {
    // Java evaluates arguments left to right, so the interceptor is fetched before the cache; on a
    // first call the interceptor's module method runs first.
    return proxyProvideExternalOkHttp$color_base_feature_liveRelease(
        httpLoggingInterceptorProvider.get(), cacheProvider.get());
  }

  public static NetworkModule_ProvideExternalOkHttp$color_base_feature_liveReleaseFactory create(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider, Provider<Cache> cacheProvider) {
    return new NetworkModule_ProvideExternalOkHttp$color_base_feature_liveReleaseFactory(
        httpLoggingInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient proxyProvideExternalOkHttp$color_base_feature_liveRelease(
      HttpLoggingInterceptor httpLoggingInterceptor, Cache cache) {
    return Preconditions.checkNotNull(
        NetworkModule.provideExternalOkHttp$color_base_feature_liveRelease(httpLoggingInterceptor, cache),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
