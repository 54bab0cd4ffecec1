/*
 * Supplies a Paper Book from the argument-free
 * StorageModule.provideGlobalBook$color_base_feature_liveRelease, turning a null result into an
 * exception.
 */
package com.garbetor.coloryourworld.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.paperdb.Book;

public final class StorageModule_ProvideGlobalBook$color_base_feature_liveReleaseFactory implements Factory<Book> {
  /**
   * Without fields there is nothing to configure, so create always hands back this single
   * instance.
   */
  private static final StorageModule_ProvideGlobalBook$color_base_feature_liveReleaseFactory INSTANCE = new StorageModule_ProvideGlobalBook$color_base_feature_liveReleaseFactory();

  @Override
  public Book get() {
    return provideInstance();
  }

  public static Book provideInstance() {
    // No Book is kept here; each get reaches the module method again.
    return proxyProvideGlobalBook$color_base_feature_liveRelease();
  }

  public static StorageModule_ProvideGlobalBook$color_base_feature_liveReleaseFactory create() {
    return INSTANCE;
  }

  public static Book proxyProvideGlobalBook$color_base_feature_liveRelease() {
    return Preconditions.checkNotNull(StorageModule.provideGlobalBook$color_base_feature_liveRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
