/*
 * Supplies a PinterestBoardsFragment by calling providePinterestBoardsFragment on a held
 * PinterestBoardsModule. This works through get on a Factory instance or through the static entry
 * points.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PinterestBoardsModule_ProvidePinterestBoardsFragmentFactory implements Factory<PinterestBoardsFragment> {
  private final PinterestBoardsModule module;

  public PinterestBoardsModule_ProvidePinterestBoardsFragmentFactory(PinterestBoardsModule module) {  
    this.module = module;
  }

  @Override
  public PinterestBoardsFragment get() {  
    return provideInstance(module);
  }

  /**
   * Nothing is cached here, so whether repeated calls give the same fragment depends only on the
   * module method.
   */
  public static PinterestBoardsFragment provideInstance(PinterestBoardsModule module) {  
    return proxyProvidePinterestBoardsFragment(module);
  }

  public static PinterestBoardsModule_ProvidePinterestBoardsFragmentFactory create(PinterestBoardsModule module) {  
    return new PinterestBoardsModule_ProvidePinterestBoardsFragmentFactory(module);
  }

  /**
   * All paths end here. A null from the module method raises a NullPointerException with the shown
   * message instead of being returned.
   */
  public static PinterestBoardsFragment proxyProvidePinterestBoardsFragment(PinterestBoardsModule instance) {  
    return Preconditions.checkNotNull(
        instance.providePinterestBoardsFragment(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
