/*
 * Creates ColorWallPresenter objects from a Context, a ColorWallRepo and a ColorWallView. get
 * pulls one value from each provider in that order and passes them to the constructor through
 * provideInstance; newColorWallPresenter does the same with values already in hand. Each get makes
 * a new presenter, and the providers decide whether its parts are shared; in
 * DaggerColorWallComponent all three are memoized, as is this factory itself.
 */
package com.garbetor.coloryourworld.home.fragments.colors;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorWallPresenter_Factory implements Factory<ColorWallPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<ColorWallRepo> colorWallRepoProvider;

  private final Provider<ColorWallView> colorWallViewProvider;

  public ColorWallPresenter_Factory(Provider<Context> contextProvider,
      Provider<ColorWallRepo> colorWallRepoProvider,
      Provider<ColorWallView> colorWallViewProvider) {
    this.contextProvider = contextProvider;
    this.colorWallRepoProvider = colorWallRepoProvider;
    this.colorWallViewProvider = colorWallViewProvider;
  }

  @Override
  public ColorWallPresenter get() {
    return provideInstance(contextProvider, colorWallRepoProvider, colorWallViewProvider);
  }

  public static ColorWallPresenter provideInstance(Provider<Context> contextProvider,
      Provider<ColorWallRepo> colorWallRepoProvider,
      Provider<ColorWallView> colorWallViewProvider) {
    // No null checks here; whatever the providers return goes straight to the constructor.
    return new ColorWallPresenter(contextProvider.get(), colorWallRepoProvider.get(), colorWallViewProvider.get());
  }

  public static ColorWallPresenter_Factory create(Provider<Context> contextProvider,
      Provider<ColorWallRepo> colorWallRepoProvider,
      Provider<ColorWallView> colorWallViewProvider) {
    return new ColorWallPresenter_Factory(contextProvider, colorWallRepoProvider, colorWallViewProvider);
  }

  public static ColorWallPresenter newColorWallPresenter(Context context, ColorWallRepo colorWallRepo,
      ColorWallView colorWallView) {
    return new ColorWallPresenter(context, colorWallRepo, colorWallView);
  }
}
