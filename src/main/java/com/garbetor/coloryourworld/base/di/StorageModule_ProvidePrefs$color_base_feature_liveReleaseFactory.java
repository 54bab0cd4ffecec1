/*
 * Supplies SharedPreferences by passing the ColorApplication from its provider to
 * StorageModule.providePrefs$color_base_feature_liveRelease. get delegates to provideInstance,
 * which resolves the application, and the proxy throws if the module returns null.
 */
package com.garbetor.coloryourworld.base.di;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.base.ColorApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvidePrefs$color_base_feature_liveReleaseFactory implements Factory<SharedPreferences> {
  /**
   * Only the provider is stored; the application itself is requested on each get.
   */
  private final Provider<ColorApplication> appProvider;

  public StorageModule_ProvidePrefs$color_base_feature_liveReleaseFactory(
      Provider<ColorApplication> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(appProvider);
  }

  public static SharedPreferences provideInstance(Provider<ColorApplication> appProvider) {
    return proxyProvidePrefs$color_base_feature_liveRelease(appProvider.get());
  }

  public static StorageModule_ProvidePrefs$color_base_feature_liveReleaseFactory create(
      Provider<ColorApplication> appProvider) {
    return new StorageModule_ProvidePrefs$color_base_feature_liveReleaseFactory(appProvider);
  }

  public static SharedPreferences proxyProvidePrefs$color_base_feature_liveRelease(
      ColorApplication app) {
    // The null check means callers of get never see a null SharedPreferences.
    return Preconditions.checkNotNull(StorageModule.providePrefs$color_base_feature_liveRelease(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
