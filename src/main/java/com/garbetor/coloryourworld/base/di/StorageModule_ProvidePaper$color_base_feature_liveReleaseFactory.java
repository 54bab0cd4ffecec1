/*
 * Supplies the Paper object from the argument-free
 * StorageModule.providePaper$color_base_feature_liveRelease, throwing if the module returns null.
 */
package com.garbetor.coloryourworld.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.paperdb.Paper;

public final class StorageModule_ProvidePaper$color_base_feature_liveReleaseFactory implements Factory<Paper> {
  /**
   * With no fields to hold, the factory is kept as one shared instance returned by create.
   */
  private static final StorageModule_ProvidePaper$color_base_feature_liveReleaseFactory INSTANCE = new StorageModule_ProvidePaper$color_base_feature_liveReleaseFactory();

  @Override
  public Paper get() {
    return provideInstance();
  }

  public static Paper provideInstance() {
    // The module method runs on every get; no Paper is stored here.
    return proxyProvidePaper$color_base_feature_liveRelease();
  }

  public static StorageModule_ProvidePaper$color_base_feature_liveReleaseFactory create() {
    return INSTANCE;
  }

  public static Paper proxyProvidePaper$color_base_feature_liveRelease() {
    return Preconditions.checkNotNull(StorageModule.providePaper$color_base_feature_liveRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
