/*
 * Exposes the ColorApplication as an Android Context by passing it to AppModule.provideContext, so
 * code that needs only a Context can depend on this binding instead of on the application type.
 */
package com.garbetor.coloryourworld.base.di;

import android.content.Context;

import com.garbetor.coloryourworld.base.ColorApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final Provider<ColorApplication> applicationProvider;

  public AppModule_ProvideContextFactory(Provider<ColorApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideInstance(applicationProvider);
  }

  public static Context provideInstance(Provider<ColorApplication> applicationProvider) {
    return proxyProvideContext(applicationProvider.get());
  }

  public static AppModule_ProvideContextFactory create(Provider<ColorApplication> applicationProvider) {
    return new AppModule_ProvideContextFactory(applicationProvider);
  }

  /**
   * Throws a NullPointerException with this message if provideContext returns null, so an injected
   * Context obtained through this factory is never null.
   */
  public static Context proxyProvideContext(ColorApplication application) {
    return Preconditions.checkNotNull(AppModule.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
