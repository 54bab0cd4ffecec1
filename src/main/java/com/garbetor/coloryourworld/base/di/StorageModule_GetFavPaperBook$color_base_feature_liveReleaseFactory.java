/*
 * Supplies a Paper Book from the argument-free
 * StorageModule.getFavPaperBook$color_base_feature_liveRelease, rejecting a null result with an
 * exception.
 */
package com.garbetor.coloryourworld.base.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.paperdb.Book;

public final class StorageModule_GetFavPaperBook$color_base_feature_liveReleaseFactory implements Factory<Book> {
  /**
   * The factory keeps no state, so create always returns this one shared instance.
   */
  private static final StorageModule_GetFavPaperBook$color_base_feature_liveReleaseFactory INSTANCE = new StorageModule_GetFavPaperBook$color_base_feature_liveReleaseFactory();

  @Override
  public Book get() {
    return provideInstance();
  }

  public static Book provideInstance() {
    // Nothing is cached here; each get calls the module method again.
    return proxyGetFavPaperBook$color_base_feature_liveRelease();
  }

  public static StorageModule_GetFavPaperBook$color_base_feature_liveReleaseFactory create() {
    return INSTANCE;
  }

  public static Book proxyGetFavPaperBook$color_base_feature_liveRelease() {
    return Preconditions.checkNotNull(StorageModule.getFavPaperBook$color_base_feature_liveRelease(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
