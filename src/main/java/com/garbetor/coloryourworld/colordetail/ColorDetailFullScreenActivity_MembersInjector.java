/*
 * Fills the environment repo and app config manager fields of a ColorDetailFullScreenActivity.
 * create stores one provider per field. injectMembers resolves both at call time, environment repo
 * first, and hands each result to its static setter, which callers can also use directly to set
 * one field.
 */
package com.garbetor.coloryourworld.colordetail;

import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColorDetailFullScreenActivity_MembersInjector implements MembersInjector<ColorDetailFullScreenActivity> {
  private final Provider<EnvironmentRepo> envRepoProvider;

  private final Provider<AppConfigManager> appConfigManagerProvider;

  public ColorDetailFullScreenActivity_MembersInjector(
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider) {
    this.envRepoProvider = envRepoProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
  }

  public static MembersInjector<ColorDetailFullScreenActivity> create(
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider) {    return new ColorDetailFullScreenActivity_MembersInjector(
        envRepoProvider, appConfigManagerProvider);
  }

  @Override
  public void injectMembers(ColorDetailFullScreenActivity instance) {
    // Each injection asks the providers again, so injecting the same activity twice replaces both
    // fields with whatever the providers return at that point.
    injectEnvRepo(instance, envRepoProvider.get());
    injectAppConfigManager(instance, appConfigManagerProvider.get());
  }

  public static void injectEnvRepo(ColorDetailFullScreenActivity instance, EnvironmentRepo envRepo) {
    instance.envRepo = envRepo;
  }

  public static void injectAppConfigManager(ColorDetailFullScreenActivity instance, AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }
}
