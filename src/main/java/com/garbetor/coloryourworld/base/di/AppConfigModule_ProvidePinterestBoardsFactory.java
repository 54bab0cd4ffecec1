/*
 * Exposes the list of MappedPinterestBoard values returned by
 * AppConfigModule.providePinterestBoards; the module call takes no arguments, so create() hands
 * out one shared stateless factory.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class AppConfigModule_ProvidePinterestBoardsFactory implements Factory<List<MappedPinterestBoard>> {
  private static final AppConfigModule_ProvidePinterestBoardsFactory INSTANCE = new AppConfigModule_ProvidePinterestBoardsFactory();

  @Override
  public List<MappedPinterestBoard> get() {
    return provideInstance();
  }

  public static List<MappedPinterestBoard> provideInstance() {
    return proxyProvidePinterestBoards();
  }

  public static AppConfigModule_ProvidePinterestBoardsFactory create() {
    return INSTANCE;
  }

  /**
   * The module's list is returned as it is. Only a null list is rejected, with a
   * NullPointerException, and an empty list passes through.
   */
  public static List<MappedPinterestBoard> proxyProvidePinterestBoards() {
    return Preconditions.checkNotNull(AppConfigModule.providePinterestBoards(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
