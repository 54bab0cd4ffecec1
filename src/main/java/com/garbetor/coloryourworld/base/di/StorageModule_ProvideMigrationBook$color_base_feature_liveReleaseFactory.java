/*
 * Supplies a Paper Book from the argument-free
 * StorageModule.provideMigrationBook$color_base_feature_liveRelease; the proxy throws if the
 * module yields null.
 */
package com.garbetor.coloryourworld.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.paperdb.Book;

public final class StorageModule_ProvideMigrationBook$color_base_feature_liveReleaseFactory implements Factory<Book> {
  /**
   * Stateless, so a single shared instance serves every caller of create.
   */
  private static final StorageModule_ProvideMigrationBook$color_base_feature_liveReleaseFactory INSTANCE = new StorageModule_ProvideMigrationBook$color_base_feature_liveReleaseFactory();

  @Override
  public Book get() {
    return provideInstance();
  }

  public static Book provideInstance() {
    // Each get goes back to the module method; this factory stores no Book of its own.
    return proxyProvideMigrationBook$color_base_feature_liveRelease();
  }

  public static StorageModule_ProvideMigrationBook$color_base_feature_liveReleaseFactory create() {
    return INSTANCE;
  }

  public static Book proxyProvideMigrationBook$color_base_feature_liveRelease() {
    return Preconditions.checkNotNull(StorageModule.provideMigrationBook$color_base_feature_liveRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
