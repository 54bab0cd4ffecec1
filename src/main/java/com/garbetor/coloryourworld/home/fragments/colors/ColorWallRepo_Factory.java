/*
 * Creates ColorWallRepo objects from the application, a Context, a saved ColorWall and a
 * ColorWallService. The four providers stay unresolved until get, which asks each for a value in
 * constructor order through provideInstance; newColorWallRepo builds one from values already in
 * hand. Each get yields a new repo; DaggerColorWallComponent wraps this factory in DoubleCheck, so
 * one repo serves the whole component.
 */
package com.garbetor.coloryourworld.home.fragments.colors;

import android.content.Context;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.network.colorwall.ColorWallService;
import com.garbetor.coloryourworld.shared.data.colors.ColorWall;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorWallRepo_Factory implements Factory<ColorWallRepo> {
  private final Provider<ColorApplication> colorApplicationProvider;

  private final Provider<Context> contextProvider;

  /**
   * In DaggerColorWallComponent this is ColorWallModule_ProvideColorWallFactory, which does no
   * null check, so it may supply null.
   */
  private final Provider<ColorWall> savedColorWallProvider;

  private final Provider<ColorWallService> colorWallServiceProvider;

  public ColorWallRepo_Factory(Provider<ColorApplication> colorApplicationProvider,
      Provider<Context> contextProvider, Provider<ColorWall> savedColorWallProvider,
      Provider<ColorWallService> colorWallServiceProvider) {
    this.colorApplicationProvider = colorApplicationProvider;
    this.contextProvider = contextProvider;
    this.savedColorWallProvider = savedColorWallProvider;
    this.colorWallServiceProvider = colorWallServiceProvider;
  }

  @Override
  public ColorWallRepo get() {
    return provideInstance(colorApplicationProvider, contextProvider, savedColorWallProvider, colorWallServiceProvider);
  }

  public static ColorWallRepo provideInstance(Provider<ColorApplication> colorApplicationProvider,
      Provider<Context> contextProvider, Provider<ColorWall> savedColorWallProvider,
      Provider<ColorWallService> colorWallServiceProvider) {
    // Providers are resolved application first, then context, saved wall and service; the service
    // provider may build the service from Retrofit on its first use.
    return new ColorWallRepo(colorApplicationProvider.get(), contextProvider.get(), savedColorWallProvider.get(), colorWallServiceProvider.get());
  }

  public static ColorWallRepo_Factory create(
      Provider<ColorApplication> colorApplicationProvider, Provider<Context> contextProvider,
      Provider<ColorWall> savedColorWallProvider,
      Provider<ColorWallService> colorWallServiceProvider) {
    return new ColorWallRepo_Factory(colorApplicationProvider, contextProvider, savedColorWallProvider, colorWallServiceProvider);
  }

  public static ColorWallRepo newColorWallRepo(ColorApplication application, Context context,
      ColorWall savedColorWall, ColorWallService colorWallService) {
    return new ColorWallRepo(application, context, savedColorWall, colorWallService);
  }
}
