/*
 * Supplies ExternalNetworkExecutor from NetworkModule's no-argument method. Because it needs no
 * inputs, create returns one shared static factory rather than a new one. Each get() still runs
 * the module method, and a null result throws NullPointerException.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.network.core.retrofit.ExternalNetworkExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideExternalNetworkExecutorFactory
    implements Factory<ExternalNetworkExecutor> {
  private static final NetworkModule_ProvideExternalNetworkExecutorFactory INSTANCE =
      new NetworkModule_ProvideExternalNetworkExecutorFactory();

  @Override
  public ExternalNetworkExecutor get() {
    return provideInstance();
  }

  public static ExternalNetworkExecutor provideInstance() {
    return proxyProvideExternalNetworkExecutor();
  }

  public static NetworkModule_ProvideExternalNetworkExecutorFactory create() {
    return INSTANCE;
  }

  public static ExternalNetworkExecutor proxyProvideExternalNetworkExecutor() {
    return Preconditions.checkNotNull(
        NetworkModule.provideExternalNetworkExecutor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
