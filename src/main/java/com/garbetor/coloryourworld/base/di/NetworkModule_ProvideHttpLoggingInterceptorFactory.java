/*
 * Supplies the HTTP logging interceptor from NetworkModule's no-argument method. create hands out
 * one static factory because there are no inputs to capture. Each get() still calls the module
 * method, and a null return throws NullPointerException.
 */
package com.garbetor.coloryourworld.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideHttpLoggingInterceptorFactory
    implements Factory<HttpLoggingInterceptor> {
  private static final NetworkModule_ProvideHttpLoggingInterceptorFactory INSTANCE =
      new NetworkModule_ProvideHttpLoggingInterceptorFactory();

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance();
  }

  public static HttpLoggingInterceptor provideInstance() {
    return proxyProvideHttpLoggingInterceptor();
  }

  public static NetworkModule_ProvideHttpLoggingInterceptorFactory create() {
    return INSTANCE;
  }

  /**
   * The null check enforces the non-null contract at the point of creation, so both OkHttp clients
   * never receive a missing interceptor.
   */
  public static HttpLoggingInterceptor proxyProvideHttpLoggingInterceptor() {
    return Preconditions.checkNotNull(
        NetworkModule.provideHttpLoggingInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
