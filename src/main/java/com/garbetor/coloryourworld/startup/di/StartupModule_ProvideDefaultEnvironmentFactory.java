/*
 * Supplies the default Environment by calling StartupModule.provideDefaultEnvironment through one
 * shared, stateless factory instance. get, provideInstance and proxyProvideDefaultEnvironment all
 * end in that same static call, so each get runs the module method again with nothing cached. A
 * null result throws NullPointerException.
 */
package com.garbetor.coloryourworld.startup.di;

import com.garbetor.coloryourworld.shared.data.core.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartupModule_ProvideDefaultEnvironmentFactory implements Factory<Environment> {
  private static final StartupModule_ProvideDefaultEnvironmentFactory INSTANCE = new StartupModule_ProvideDefaultEnvironmentFactory();

  @Override
  public Environment get() {
    return provideInstance();
  }

  public static Environment provideInstance() {
    return proxyProvideDefaultEnvironment();
  }

  public static StartupModule_ProvideDefaultEnvironmentFactory create() {
    return INSTANCE;
  }

  public static Environment proxyProvideDefaultEnvironment() {
    return Preconditions.checkNotNull(StartupModule.provideDefaultEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
