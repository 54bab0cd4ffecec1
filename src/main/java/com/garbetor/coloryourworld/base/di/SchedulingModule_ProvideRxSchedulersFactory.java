/*
 * Supplies RxSchedulers from the argument-free SchedulingModule.provideRxSchedulers, throwing if
 * the module returns null.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.shared.utils.scheduling.RxSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulingModule_ProvideRxSchedulersFactory implements Factory<RxSchedulers> {
  /**
   * Having no fields, the factory is shared as a single instance returned by create.
   */
  private static final SchedulingModule_ProvideRxSchedulersFactory INSTANCE = new SchedulingModule_ProvideRxSchedulersFactory();

  @Override
  public RxSchedulers get() {
    return provideInstance();
  }

  public static RxSchedulers provideInstance() {
    // Every get calls the module method again; nothing is stored.
    return proxyProvideRxSchedulers();
  }

  public static SchedulingModule_ProvideRxSchedulersFactory create() {
    return INSTANCE;
  }

  public static RxSchedulers proxyProvideRxSchedulers() {
    return Preconditions.checkNotNull(SchedulingModule.provideRxSchedulers(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
