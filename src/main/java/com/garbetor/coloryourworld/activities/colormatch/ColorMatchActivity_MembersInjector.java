/*
 * Dagger members injector that sets the envRepo and appConfigManager fields of ColorMatchActivity
 * from two providers. injectMembers reads each provider once per call and passes the value to a
 * public static setter, which can also be used alone.
 */
package com.garbetor.coloryourworld.activities.colormatch;

import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColorMatchActivity_MembersInjector implements MembersInjector<ColorMatchActivity> {
  private final Provider<EnvironmentRepo> envRepoProvider;

  private final Provider<AppConfigManager> appConfigManagerProvider;

  /**
   * Stores the providers only; nothing is created until injectMembers is called.
   */
  public ColorMatchActivity_MembersInjector(Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider) {
    this.envRepoProvider = envRepoProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
  }

  public static MembersInjector<ColorMatchActivity> create(
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider) {
    return new ColorMatchActivity_MembersInjector(envRepoProvider, appConfigManagerProvider);
  }

  /**
   * Environment repository is set before the config manager; each get() is evaluated on every
   * call.
   */
  @Override
  public void injectMembers(ColorMatchActivity instance) {
    injectEnvRepo(instance, envRepoProvider.get());
    injectAppConfigManager(instance, appConfigManagerProvider.get());
  }

  public static void injectEnvRepo(ColorMatchActivity instance, EnvironmentRepo envRepo) {
    instance.envRepo = envRepo;
  }

  /**
   * Direct field write; a null argument is stored as is.
   */
  public static void injectAppConfigManager(ColorMatchActivity instance,
      AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }
}
