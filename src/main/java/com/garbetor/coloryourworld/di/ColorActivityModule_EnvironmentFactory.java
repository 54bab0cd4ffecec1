/*
 * Supplies the Environment from the static ColorActivityModule.environment(). The factory has no
 * inputs, so create() always hands out one shared INSTANCE.
 */
package com.garbetor.coloryourworld.di;

import com.garbetor.coloryourworld.shared.data.core.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColorActivityModule_EnvironmentFactory implements Factory<Environment> {
  private static final ColorActivityModule_EnvironmentFactory INSTANCE = new ColorActivityModule_EnvironmentFactory();

  @Override
  public Environment get() {
    return provideInstance();
  }

  public static Environment provideInstance() {
    return proxyEnvironment();
  }

  public static ColorActivityModule_EnvironmentFactory create() {
    return INSTANCE;
  }

  public static Environment proxyEnvironment() {
    // Nothing is cached here: every get() calls the module method again and null-checks what it
    // returns.
    return Preconditions.checkNotNull(ColorActivityModule.environment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
