/*
 * Supplies WebServiceRepo instances to Dagger from a ColorApplication provider. get and
 * provideInstance build a new repo on each call, while newWebServiceRepo accepts an application
 * the caller already holds.
 */
package com.garbetor.coloryourworld.base.environment;

import com.garbetor.coloryourworld.base.ColorApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebServiceRepo_Factory implements Factory<WebServiceRepo> {
  private final Provider<ColorApplication> colorApplicationProvider;

  public WebServiceRepo_Factory(
      Provider<ColorApplication> colorApplicationProvider) {
    this.colorApplicationProvider = colorApplicationProvider;
  }

  @Override
  public WebServiceRepo get() {  
    return provideInstance(colorApplicationProvider);
  }

  public static WebServiceRepo provideInstance(
      Provider<ColorApplication> colorApplicationProvider) {  
    // Resolving the provider here means each repo is built with whatever application instance the
    // provider returns at call time.
    return new WebServiceRepo(colorApplicationProvider.get());
  }

  public static WebServiceRepo_Factory create(
      Provider<ColorApplication> colorApplicationProvider) {
    return new WebServiceRepo_Factory(colorApplicationProvider);
  }

  public static WebServiceRepo newWebServiceRepo(
      ColorApplication colorApplication) {
    return new WebServiceRepo(colorApplication);
  }
}
