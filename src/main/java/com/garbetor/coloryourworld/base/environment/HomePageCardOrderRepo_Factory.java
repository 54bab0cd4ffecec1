/*
 * Supplies HomePageCardOrderRepo instances to Dagger, built from the ColorApplication that a
 * provider returns. create wraps the provider, and get resolves it and builds a new repo on every
 * call through provideInstance. newHomePageCardOrderRepo takes the application directly.
 */
package com.garbetor.coloryourworld.base.environment;

import com.garbetor.coloryourworld.base.ColorApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePageCardOrderRepo_Factory implements Factory<HomePageCardOrderRepo> {
  private final Provider<ColorApplication> colorApplicationProvider;

  public HomePageCardOrderRepo_Factory(
      Provider<ColorApplication> colorApplicationProvider) {
    this.colorApplicationProvider = colorApplicationProvider;
  }

  @Override
  public HomePageCardOrderRepo get() {  
    return provideInstance(colorApplicationProvider);
  }

  public static HomePageCardOrderRepo provideInstance(
      Provider<ColorApplication> colorApplicationProvider) {  
    // The application is fetched from the provider here, at each get, not when the factory is
    // constructed.
    return new HomePageCardOrderRepo(colorApplicationProvider.get());
  }

  public static HomePageCardOrderRepo_Factory create(
      Provider<ColorApplication> colorApplicationProvider) {
    return new HomePageCardOrderRepo_Factory(colorApplicationProvider);
  }

  public static HomePageCardOrderRepo newHomePageCardOrderRepo(
      ColorApplication colorApplication) {
    return new HomePageCardOrderRepo(colorApplication);
  }
}
