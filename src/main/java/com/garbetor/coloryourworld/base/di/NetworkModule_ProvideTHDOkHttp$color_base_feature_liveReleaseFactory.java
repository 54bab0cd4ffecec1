/*
 * Assembles the OkHttpClient from three inputs: an HttpLoggingInterceptor, the THDApiInterceptor
 * and an okhttp3 Cache, each held as a provider. get forwards to provideInstance, which resolves
 * all three and passes them through the null-checking proxy to
 * NetworkModule.provideTHDOkHttp$color_base_feature_liveRelease. The returned client has the type
 * that the Retrofit factory in this package takes through okHttpClientProvider.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.network.core.retrofit.THDApiInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideTHDOkHttp$color_base_feature_liveReleaseFactory implements Factory<OkHttpClient> {
  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  private final Provider<THDApiInterceptor> thdApiInterceptorProvider;

  /**
   * This is okhttp3.Cache, a different type from the Picasso Cache used by the Picasso factories.
   */
  private final Provider<Cache> cacheProvider;

  public NetworkModule_ProvideTHDOkHttp$color_base_feature_liveReleaseFactory(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<THDApiInterceptor> thdApiInterceptorProvider,
      Provider<Cache> cacheProvider) {
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
    this.thdApiInterceptorProvider = thdApiInterceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(httpLoggingInterceptorProvider, thdApiInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient provideInstance(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<THDApiInterceptor> thdApiInterceptorProvider,
      Provider<Cache> cacheProvider) {
    // The providers are resolved left to right, logging interceptor first, and a fresh set is
    // requested on every get.
    return proxyProvideTHDOkHttp$color_base_feature_liveRelease(httpLoggingInterceptorProvider.get(), thdApiInterceptorProvider.get(), cacheProvider.get());
  }

  public static NetworkModule_ProvideTHDOkHttp$color_base_feature_liveReleaseFactory create(
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider,
      Provider<THDApiInterceptor> thdApiInterceptorProvider,
      Provider<Cache> cacheProvider) {
    return new NetworkModule_ProvideTHDOkHttp$color_base_feature_liveReleaseFactory(httpLoggingInterceptorProvider, thdApiInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient proxyProvideTHDOkHttp$color_base_feature_liveRelease(
      HttpLoggingInterceptor httpLoggingInterceptor, THDApiInterceptor thdApiInterceptor,
      Cache cache) {
    // Argument order must match the module method's parameters: logging interceptor, API
    // interceptor, then cache.
    return Preconditions.checkNotNull(NetworkModule.provideTHDOkHttp$color_base_feature_liveRelease(httpLoggingInterceptor, thdApiInterceptor, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}
