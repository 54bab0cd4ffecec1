/*
 * Injects an EnvironmentRepo and an AppConfigManager into an HtmlActivity by writing its fields
 * directly, taking one value from each provider per call.
 */
package com.garbetor.coloryourworld.activities.web.webview;

import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HtmlActivity_MembersInjector implements MembersInjector<HtmlActivity> {
  private final Provider<EnvironmentRepo> envRepoProvider;

  private final Provider<AppConfigManager> appConfigManagerProvider;

  public HtmlActivity_MembersInjector(Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider) {
    this.envRepoProvider = envRepoProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
  }

  public static MembersInjector<HtmlActivity> create(Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider) {
    return new HtmlActivity_MembersInjector(envRepoProvider, appConfigManagerProvider);
  }

  /**
   * The environment repo is assigned before the config manager. If the first provider throws,
   * neither field changes. If the second throws, only envRepo has been set.
   */
  @Override
  public void injectMembers(HtmlActivity instance) {
    injectEnvRepo(instance, envRepoProvider.get());
    injectAppConfigManager(instance, appConfigManagerProvider.get());
  }

  /**
   * There is no null check: a null argument is stored as it is.
   */
  public static void injectEnvRepo(HtmlActivity instance, EnvironmentRepo envRepo) {
    instance.envRepo = envRepo;
  }

  public static void injectAppConfigManager(HtmlActivity instance,
      AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }
}
