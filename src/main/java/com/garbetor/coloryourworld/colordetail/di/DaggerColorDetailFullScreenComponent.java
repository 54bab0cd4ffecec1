/*
 * Creates the injected objects of ColorDetailFullScreenActivity from AppComponent's provision
 * methods, with nothing cached: every getter call builds new instances. One inject therefore makes
 * three EnvironmentRepo objects: one for the activity's field, and one each inside the
 * AppConfigManager and its AppConfigRepo. The Builder accepts only a non-null AppComponent, and
 * build refuses to run without one.
 */
package com.garbetor.coloryourworld.colordetail.di;

import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.appconfig.AppConfigRepo;
import com.garbetor.coloryourworld.base.di.AppComponent;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.colordetail.ColorDetailFullScreenActivity;
import com.garbetor.coloryourworld.colordetail.ColorDetailFullScreenActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * Builds ColorDetailFullScreenActivity's EnvironmentRepo and AppConfigManager from the app graph,
 * the way the other screens' components do.
 */
public final class DaggerColorDetailFullScreenComponent implements ColorDetailFullScreenComponent {
  private final AppComponent appComponent;

  private DaggerColorDetailFullScreenComponent(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static ColorDetailFullScreenComponent.Builder builder() {
    return new Builder();
  }

  private EnvironmentRepo getEnvironmentRepo() {
    // Built from the shared preferences and API interceptor that AppComponent provides.
    return new EnvironmentRepo(appComponent.getSharedPreferences(), appComponent.getThdApiInterceptor());
  }

  private AppConfigManager getAppConfigManager() {
    // Repo that loads the app config, built on the network executor, config service and mapper.
    AppConfigRepo appConfigRepo = new AppConfigRepo(appComponent.getExternalNetworkExecutor(), appComponent.getAppConfigService(),
        appComponent.getAppConfigMapper(), getEnvironmentRepo(), appComponent.getColorApplication());
    return new AppConfigManager(getEnvironmentRepo(), appComponent.getColorApplication(), appConfigRepo,
        appComponent.getCoroutineDispatchers(), appComponent.getThdApiInterceptor());
  }

  @Override
  public void inject(ColorDetailFullScreenActivity activity) {
    ColorDetailFullScreenActivity_MembersInjector.injectEnvRepo(activity, getEnvironmentRepo());
    // Each inject call hands the activity its own new AppConfigManager.
    ColorDetailFullScreenActivity_MembersInjector.injectAppConfigManager(activity, getAppConfigManager());
  }

  private static final class Builder implements ColorDetailFullScreenComponent.Builder {
    private AppComponent appComponent;

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // A null argument throws NullPointerException here, not at build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public ColorDetailFullScreenComponent build() {
      // Reached when appComponent was never called; the message names AppComponent.
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerColorDetailFullScreenComponent(appComponent);
    }
  }
}
