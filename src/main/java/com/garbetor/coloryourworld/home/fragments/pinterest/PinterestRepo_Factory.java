/*
 * Creates PinterestRepo objects from a ColorApplication. The application is either resolved on
 * each get from a held provider or passed directly to newPinterestRepo.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest;

import com.garbetor.coloryourworld.base.ColorApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PinterestRepo_Factory implements Factory<PinterestRepo> {
  private final Provider<ColorApplication> colorApplicationProvider;

  public PinterestRepo_Factory(Provider<ColorApplication> colorApplicationProvider) {  
    this.colorApplicationProvider = colorApplicationProvider;
  }

  @Override
  public PinterestRepo get() {  
    return provideInstance(colorApplicationProvider);
  }

  /**
   * Reads the provider on every call and returns a new repo each time; no instance is kept.
   */
  public static PinterestRepo provideInstance(Provider<ColorApplication> colorApplicationProvider) {  
    return new PinterestRepo(colorApplicationProvider.get());
  }

  public static PinterestRepo_Factory create(Provider<ColorApplication> colorApplicationProvider) {  
    return new PinterestRepo_Factory(colorApplicationProvider);
  }

  /**
   * Takes the application as given, with no null check, for callers that already hold it.
   */
  public static PinterestRepo newPinterestRepo(ColorApplication colorApplication) {  
    return new PinterestRepo(colorApplication);
  }
}
