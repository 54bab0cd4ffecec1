/*
 * Returns the ColorWallView from the module's colorWallView method, routing get through
 * provideInstance to proxyColorWallView, which throws NullPointerException on a null view. Each
 * get calls the module again; DaggerColorWallComponent memoizes the result once per component.
 */
package com.garbetor.coloryourworld.home.fragments.colors;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColorWallModule_ColorWallViewFactory implements Factory<ColorWallView> {
  private final ColorWallModule module;

  public ColorWallModule_ColorWallViewFactory(ColorWallModule module) {
    this.module = module;
  }

  @Override
  public ColorWallView get() {
    return provideInstance(module);
  }

  public static ColorWallView provideInstance(ColorWallModule module) {
    return proxyColorWallView(module);
  }

  public static ColorWallModule_ColorWallViewFactory create(ColorWallModule module) {
    return new ColorWallModule_ColorWallViewFactory(module);
  }

  public static ColorWallView proxyColorWallView(ColorWallModule instance) {
    return Preconditions.checkNotNull(instance.colorWallView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
