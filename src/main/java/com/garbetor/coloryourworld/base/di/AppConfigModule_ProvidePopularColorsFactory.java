/*
 * Supplies the list of THDColor values from AppConfigModule.providePopularColors through a
 * stateless factory, and every create() call returns its single static instance.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.shared.data.THDColor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AppConfigModule_ProvidePopularColorsFactory implements Factory<List<THDColor>> {
  private static final AppConfigModule_ProvidePopularColorsFactory INSTANCE = new AppConfigModule_ProvidePopularColorsFactory();

  @Override
  public List<THDColor> get() {
    return provideInstance();
  }

  public static List<THDColor> provideInstance() {
    return proxyProvidePopularColors();
  }

  public static AppConfigModule_ProvidePopularColorsFactory create() {
    return INSTANCE;
  }

  /**
   * A null from the module raises a NullPointerException with this message, and an empty list is
   * accepted unchanged.
   */
  public static List<THDColor> proxyProvidePopularColors() {
    return Preconditions.checkNotNull(AppConfigModule.providePopularColors(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
