/*
 * Supplies the THDNetworkExecutor from the argument-free NetworkModule.provideTHDNetworkExecutor,
 * throwing if it returns null.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.network.core.retrofit.THDNetworkExecutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideTHDNetworkExecutorFactory implements Factory<THDNetworkExecutor> {
  /**
   * The factory holds no state, so create hands out this one shared instance.
   */
  private static final NetworkModule_ProvideTHDNetworkExecutorFactory INSTANCE = new NetworkModule_ProvideTHDNetworkExecutorFactory();

  @Override
  public THDNetworkExecutor get() {
    return provideInstance();
  }

  public static THDNetworkExecutor provideInstance() {
    // No caching happens here: every get calls the module method again.
    return proxyProvideTHDNetworkExecutor();
  }

  public static NetworkModule_ProvideTHDNetworkExecutorFactory create() {
    return INSTANCE;
  }

  public static THDNetworkExecutor proxyProvideTHDNetworkExecutor() {
    return Preconditions.checkNotNull(NetworkModule.provideTHDNetworkExecutor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
