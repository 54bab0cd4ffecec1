/*
 * Yields the ColorWallFragment held by a ColorWallModule: get passes through provideInstance to
 * proxyProvideColorWallFragment, which calls provideColorWallFragment and throws
 * NullPointerException with a message if it returns null. Nothing is cached, so each get calls the
 * module again.
 */
package com.garbetor.coloryourworld.home.fragments.colors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColorWallModule_ProvideColorWallFragmentFactory implements Factory<ColorWallFragment> {
  private final ColorWallModule module;

  public ColorWallModule_ProvideColorWallFragmentFactory(ColorWallModule module) {
    this.module = module;
  }

  @Override
  public ColorWallFragment get() {
    return provideInstance(module);
  }

  public static ColorWallFragment provideInstance(ColorWallModule module) {
    return proxyProvideColorWallFragment(module);
  }

  public static ColorWallModule_ProvideColorWallFragmentFactory create(ColorWallModule module) {
    return new ColorWallModule_ProvideColorWallFragmentFactory(module);
  }

  public static ColorWallFragment proxyProvideColorWallFragment(ColorWallModule instance) {
    return Preconditions.checkNotNull(instance.provideColorWallFragment(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
