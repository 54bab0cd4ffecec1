/*
 * Writes the EnvironmentRepo and AppConfigManager fields of a FullVideoViewActivity. The two
 * providers are kept from construction, and each injectMembers call reads both and assigns them
 * directly. The static methods each assign one value that is already resolved.
 */
package com.garbetor.coloryourworld.home.fragments.home.activity;

import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FullVideoViewActivity_MembersInjector implements MembersInjector<FullVideoViewActivity> {
  private final Provider<EnvironmentRepo> envRepoProvider;

  private final Provider<AppConfigManager> appConfigManagerProvider;

  public FullVideoViewActivity_MembersInjector(
      Provider<EnvironmentRepo> envRepoProvider, 
      Provider<AppConfigManager> appConfigManagerProvider) {
    this.envRepoProvider = envRepoProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
  }

  public static MembersInjector<FullVideoViewActivity> create(
      Provider<EnvironmentRepo> envRepoProvider, 
      Provider<AppConfigManager> appConfigManagerProvider) {
    return new FullVideoViewActivity_MembersInjector(envRepoProvider, appConfigManagerProvider);
  }

  @Override
  public void injectMembers(FullVideoViewActivity instance) {
    // envRepo is set before appConfigManager, so a failure in the second provider leaves the first
    // field already filled.
    instance.envRepo = envRepoProvider.get();
    instance.appConfigManager = appConfigManagerProvider.get();
  }

  /**
   * Assigns the given value as is, null included, without touching the other field.
   */
  public static void injectEnvRepo(FullVideoViewActivity instance, EnvironmentRepo envRepo) {
    instance.envRepo = envRepo;
  }

  public static void injectAppConfigManager(FullVideoViewActivity instance, AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }
}
