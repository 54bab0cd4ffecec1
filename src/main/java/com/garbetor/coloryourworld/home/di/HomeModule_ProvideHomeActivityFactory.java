/*
 * Supplies the HomeActivity held by a HomeModule: get, provideInstance and
 * proxyProvideHomeActivity each pass straight through to the module's provideHomeActivity, and a
 * null result throws NullPointerException. Without an outer memoizing wrapper, the module method
 * runs on every get.
 */
package com.garbetor.coloryourworld.home.di;

import com.garbetor.coloryourworld.home.HomeActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvideHomeActivityFactory implements Factory<HomeActivity> {
  private final HomeModule module;

  public HomeModule_ProvideHomeActivityFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeActivity get() {
    return provideInstance(module);
  }

  public static HomeActivity provideInstance(HomeModule module) {
    return proxyProvideHomeActivity(module);
  }

  public static HomeModule_ProvideHomeActivityFactory create(HomeModule module) {
    return new HomeModule_ProvideHomeActivityFactory(module);
  }

  public static HomeActivity proxyProvideHomeActivity(HomeModule instance) {
    return Preconditions.checkNotNull(instance.provideHomeActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
