/*
 * Builds the startup activity's dependencies from an AppComponent. The Builder must be given a
 * non-null AppComponent before build(), which copies it into the component through initialize.
 * Each inject call then creates fresh EnvironmentRepo, AppConfigManager, StartupNavigator and
 * FavoritePaperRepo objects, with nothing cached between calls, and passes them, together with
 * values read straight from the AppComponent, to the static inject methods of
 * StartupActivity_MembersInjector. Every AppComponent getter result goes through
 * Preconditions.checkNotNull, so a null aborts injection with a NullPointerException.
 */
package com.garbetor.coloryourworld.startup.di;

import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.appconfig.AppConfigRepo;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.di.AppComponent;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.startup.StartupActivity;
import com.garbetor.coloryourworld.startup.StartupActivity_MembersInjector;
import com.garbetor.coloryourworld.startup.navigation.StartupNavigator;
import com.garbetor.coloryourworld.startup.upgrades.AppVersionRepo;

import dagger.internal.Preconditions;

public final class DaggerStartupComponent implements StartupComponent {
  /**
   * Set once in initialize and never reassigned; build() guarantees it is non-null.
   */
  private AppComponent appComponent;

  /**
   * Private, so the only way in is Builder.build, which has already rejected a missing
   * AppComponent.
   */
  private DaggerStartupComponent(Builder builder) {
    initialize(builder);
  }

  public static StartupComponent.Builder builder() {
    return new Builder();
  }

  private EnvironmentRepo getEnvironmentRepo() {
    // A new EnvironmentRepo on every call, made from the AppComponent's preferences and
    // interceptor.
    return new EnvironmentRepo(Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getThdApiInterceptor(), "Cannot return null from a non-@Nullable component method"));
  }

  private AppConfigRepo getAppConfigRepo() {
    // Calls getEnvironmentRepo itself, so the repo inside AppConfigRepo is a different object from
    // the activity's envRepo field.
    return new AppConfigRepo(Preconditions.checkNotNull(appComponent.getExternalNetworkExecutor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfigService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfigMapper(), "Cannot return null from a non-@Nullable component method"), getEnvironmentRepo(), Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"));
  }

  private AppConfigManager getAppConfigManager() {
    // One call creates two EnvironmentRepos: one passed here directly and one inside the
    // AppConfigRepo built by getAppConfigRepo.
    return new AppConfigManager(getEnvironmentRepo(), Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"), getAppConfigRepo(), Preconditions.checkNotNull(appComponent.getCoroutineDispatchers(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getThdApiInterceptor(), "Cannot return null from a non-@Nullable component method"));
  }

  private AppVersionRepo getAppVersionRepo() {
    return new AppVersionRepo(Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
  }

  private StartupNavigator getStartupNavigator() {
    // Gets its own AppVersionRepo and EnvironmentRepo; tracing one inject call gives four
    // EnvironmentRepo objects in total, for the field, the manager, the config repo and this
    // navigator.
    return new StartupNavigator(getAppVersionRepo(), getEnvironmentRepo());
  }

  private FavoritePaperRepo getFavoritePaperRepo() {
    return new FavoritePaperRepo(Preconditions.checkNotNull(appComponent.favoritesPaperBook(), "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(StartupActivity activity) {
    injectStartupActivity(activity);
  }

  /**
   * Follows the same field order as StartupActivity_MembersInjector.injectMembers; the returned
   * instance is ignored by inject.
   */
  private StartupActivity injectStartupActivity(StartupActivity instance) {
    StartupActivity_MembersInjector.injectEnvRepo(instance, getEnvironmentRepo());
    StartupActivity_MembersInjector.injectAppConfigManager(instance, getAppConfigManager());
    StartupActivity_MembersInjector.injectStartupNavigator(instance, getStartupNavigator());
    StartupActivity_MembersInjector.injectColorApplication(instance, Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"));
    StartupActivity_MembersInjector.injectFavoriteRepo(instance, getFavoritePaperRepo());
    StartupActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    StartupActivity_MembersInjector.injectHomeRepo(instance, Preconditions.checkNotNull(appComponent.getHomeRepo(), "Cannot return null from a non-@Nullable component method"));
    StartupActivity_MembersInjector.injectPopularColors(instance, Preconditions.checkNotNull(appComponent.getPopularColors(), "Cannot return null from a non-@Nullable component method"));
    StartupActivity_MembersInjector.injectPinterestBoards(instance, Preconditions.checkNotNull(appComponent.getPinterestBoards(), "Cannot return null from a non-@Nullable component method"));
    StartupActivity_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(appComponent.getPicasso(), "Cannot return null from a non-@Nullable component method"));
    StartupActivity_MembersInjector.injectThdNetworkExecutor(instance, Preconditions.checkNotNull(appComponent.getThdNetworkExecutor(), "Cannot return null from a non-@Nullable component method"));
    StartupActivity_MembersInjector.injectExternalNetworkExecutor(instance, Preconditions.checkNotNull(appComponent.getExternalNetworkExecutor(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private static final class Builder implements StartupComponent.Builder {
    private AppComponent appComponent;

    @Override
    public StartupComponent build() {
      // Catches a build() call made without ever calling appComponent(...).
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStartupComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Rejects null at the call site, so a null shows up where it was passed rather than later in
      // build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
