/*
 * Supplies the AppConfigMapper returned by AppConfigModule.provideAppConfigMapper, which takes no
 * inputs, so one shared factory instance serves every caller.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.network.appconfig.AppConfigMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppConfigModule_ProvideAppConfigMapperFactory implements Factory<AppConfigMapper> {
  private static final AppConfigModule_ProvideAppConfigMapperFactory INSTANCE = new AppConfigModule_ProvideAppConfigMapperFactory();

  @Override
  public AppConfigMapper get() {
    return provideInstance();
  }

  public static AppConfigMapper provideInstance() {
    return proxyProvideAppConfigMapper();
  }

  public static AppConfigModule_ProvideAppConfigMapperFactory create() {
    return INSTANCE;
  }

  /**
   * Throws a NullPointerException with the given message if the module method returns null,
   * because the binding is not marked nullable.
   */
  public static AppConfigMapper proxyProvideAppConfigMapper() {
    return Preconditions.checkNotNull(AppConfigModule.provideAppConfigMapper(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
