/*
 * Copies a presenter from its provider into a ColorWallFragment's presenter field. It does this
 * either through injectMembers or through the static injectPresenter when a component builds the
 * presenter itself.
 */
package com.garbetor.coloryourworld.home.fragments.colors;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the presenter to a ColorWallFragment.
 */
public final class ColorWallFragment_MembersInjector implements MembersInjector<ColorWallFragment> {
  private final Provider<ColorWallPresenter> presenterProvider;

  public ColorWallFragment_MembersInjector(Provider<ColorWallPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ColorWallFragment> create(Provider<ColorWallPresenter> presenterProvider) {
    return new ColorWallFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ColorWallFragment instance) {
    // Asks the provider on every injection, so whether fragments share one presenter depends on
    // the provider's scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ColorWallFragment instance, ColorWallPresenter presenter) {
    instance.presenter = presenter;
  }
}
