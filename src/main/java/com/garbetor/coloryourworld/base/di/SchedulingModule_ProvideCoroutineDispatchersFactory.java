/*
 * Supplies CoroutineDispatchers built from RxSchedulers: the schedulers come from the provider and
 * are handed to SchedulingModule.provideCoroutineDispatchers, whose result must be non-null.
 * RxSchedulers is the type the schedulers factory in this package produces.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.shared.utils.scheduling.CoroutineDispatchers;
import com.garbetor.coloryourworld.shared.utils.scheduling.RxSchedulers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulingModule_ProvideCoroutineDispatchersFactory implements Factory<CoroutineDispatchers> {
  private final Provider<RxSchedulers> schedulersProvider;

  public SchedulingModule_ProvideCoroutineDispatchersFactory(
      Provider<RxSchedulers> schedulersProvider) {
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public CoroutineDispatchers get() {
    return provideInstance(schedulersProvider);
  }

  public static CoroutineDispatchers provideInstance(Provider<RxSchedulers> schedulersProvider) {
    // Each get calls the module method anew with whatever schedulers the provider returns at that
    // moment.
    return proxyProvideCoroutineDispatchers(schedulersProvider.get());
  }

  public static SchedulingModule_ProvideCoroutineDispatchersFactory create(
      Provider<RxSchedulers> schedulersProvider) {
    // Unlike the argument-free factories, this one holds a provider, so create builds a new
    // factory each time.
    return new SchedulingModule_ProvideCoroutineDispatchersFactory(schedulersProvider);
  }

  public static CoroutineDispatchers proxyProvideCoroutineDispatchers(RxSchedulers schedulers) {
    return Preconditions.checkNotNull(SchedulingModule.provideCoroutineDispatchers(schedulers), "Cannot return null from a non-@Nullable @Provides method");
  }
}
