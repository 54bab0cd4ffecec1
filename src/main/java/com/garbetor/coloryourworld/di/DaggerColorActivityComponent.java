/*
 * Injects HtmlActivity with an EnvironmentRepo and an AppConfigManager built from an AppComponent.
 * The Builder requires the AppComponent before build(), and initialize() only stores it. Nothing
 * is cached, so every inject call constructs new repositories and a new manager from the
 * AppComponent's accessors.
 */
package com.garbetor.coloryourworld.di;

import com.garbetor.coloryourworld.activities.web.webview.HtmlActivity;
import com.garbetor.coloryourworld.activities.web.webview.HtmlActivity_MembersInjector;
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.appconfig.AppConfigRepo;
import com.garbetor.coloryourworld.base.di.AppComponent;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;

import dagger.internal.Preconditions;

public final class DaggerColorActivityComponent implements ColorActivityComponent {
  /**
   * This is the component's only state. Every helper reads its dependencies from it when called.
   */
  private AppComponent appComponent;

  private DaggerColorActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static ColorActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each call returns a new EnvironmentRepo, so callers never share one through this component.
   */
  private EnvironmentRepo getEnvironmentRepo() {
    return new EnvironmentRepo(Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getThdApiInterceptor(), "Cannot return null from a non-@Nullable component method"));
  }

  private AppConfigRepo getAppConfigRepo() {
    return new AppConfigRepo(Preconditions.checkNotNull(appComponent.getExternalNetworkExecutor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfigService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfigMapper(), "Cannot return null from a non-@Nullable component method"), getEnvironmentRepo(), Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"));
  }

  private AppConfigManager getAppConfigManager() {
    // One call creates two EnvironmentRepo objects, one passed directly and one inside the
    // AppConfigRepo from getAppConfigRepo(). A null from any AppComponent accessor throws
    // NullPointerException here.
    return new AppConfigManager(getEnvironmentRepo(), Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"), getAppConfigRepo(), Preconditions.checkNotNull(appComponent.getCoroutineDispatchers(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getThdApiInterceptor(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(HtmlActivity activity) {
    injectHtmlActivity(activity);
  }

  private HtmlActivity injectHtmlActivity(HtmlActivity instance) {
    // The EnvironmentRepo set here is a different object from those inside the AppConfigManager
    // set on the next line.
    HtmlActivity_MembersInjector.injectEnvRepo(instance, getEnvironmentRepo());
    HtmlActivity_MembersInjector.injectAppConfigManager(instance, getAppConfigManager());
    return instance;
  }

  /**
   * build() fails with IllegalStateException if appComponent was never called, and passing null to
   * appComponent fails immediately.
   */
  private static final class Builder implements ColorActivityComponent.Builder {
    private AppComponent appComponent;

    @Override
    public ColorActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerColorActivityComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
