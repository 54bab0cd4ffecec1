/*
 * Hands out the module's saved ColorWall through get, provideInstance and proxyProvideColorWall.
 * Unlike the sibling factories there is no null check, so a null from provideColorWall reaches
 * ColorWallRepo unchanged. Each get calls the module anew.
 */
package com.garbetor.coloryourworld.home.fragments.colors;

import com.garbetor.coloryourworld.shared.data.colors.ColorWall;

import dagger.internal.Factory;

public final class ColorWallModule_ProvideColorWallFactory implements Factory<ColorWall> {
  private final ColorWallModule module;

  public ColorWallModule_ProvideColorWallFactory(ColorWallModule module) {
    this.module = module;
  }

  @Override
  public ColorWall get() {
    return provideInstance(module);
  }

  public static ColorWall provideInstance(ColorWallModule module) {
    return proxyProvideColorWall(module);
  }

  public static ColorWallModule_ProvideColorWallFactory create(ColorWallModule module) {
    return new ColorWallModule_ProvideColorWallFactory(module);
  }

  public static ColorWall proxyProvideColorWall(ColorWallModule instance) {
    return instance.provideColorWall();
  }
}
