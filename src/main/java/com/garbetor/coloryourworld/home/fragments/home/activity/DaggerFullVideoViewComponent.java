/*
 * Builds the objects FullVideoViewActivity needs from an AppComponent. The builder requires that
 * component, and inject() then writes a fresh EnvironmentRepo and a fresh AppConfigManager into
 * the activity. Nothing is cached: each getter call constructs new instances from the parts the
 * AppComponent exposes.
 */
package com.garbetor.coloryourworld.home.fragments.home.activity;

import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.appconfig.AppConfigRepo;
import com.garbetor.coloryourworld.base.di.AppComponent;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;

import dagger.internal.Preconditions;

/**
 * Builds FullVideoViewActivity's EnvironmentRepo and AppConfigManager from the app graph, the way
 * the other screens' components do.
 */
public final class DaggerFullVideoViewComponent implements FullVideoViewComponent {
  private final AppComponent appComponent;

  private DaggerFullVideoViewComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static FullVideoViewComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each call makes a new repo. The activity's envRepo and the two repos used inside
   * getAppConfigManager() are therefore three separate instances over the same preferences and
   * interceptor.
   */
  private EnvironmentRepo getEnvironmentRepo() {
    return new EnvironmentRepo(appComponent.getSharedPreferences(), appComponent.getThdApiInterceptor());
  }

  private AppConfigManager getAppConfigManager() {
    AppConfigRepo appConfigRepo = new AppConfigRepo(appComponent.getExternalNetworkExecutor(), appComponent.getAppConfigService(),
        appComponent.getAppConfigMapper(), getEnvironmentRepo(), appComponent.getColorApplication());
    return new AppConfigManager(getEnvironmentRepo(), appComponent.getColorApplication(), appConfigRepo,
        appComponent.getCoroutineDispatchers(), appComponent.getThdApiInterceptor());
  }

  @Override
  public void inject(FullVideoViewActivity fullVideoViewActivity) {
    FullVideoViewActivity_MembersInjector.injectEnvRepo(fullVideoViewActivity, getEnvironmentRepo());
    FullVideoViewActivity_MembersInjector.injectAppConfigManager(fullVideoViewActivity, getAppConfigManager());
  }

  private static final class Builder implements FullVideoViewComponent.Builder {
    private AppComponent appComponent;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at once with a NullPointerException, so build() can only find the field
      // unset, never set to null.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public FullVideoViewComponent build() {
      // A builder used without appComponent() fails here with a message naming the missing
      // component, instead of later at injection.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFullVideoViewComponent(appComponent);
    }
  }
}
