/*
 * Builds the object graph for the home screen on top of an AppComponent: most values are read from
 * that parent and null-checked, and repos and managers are newly built on each request. A
 * HomeComponent is obtained only through builder(), which needs both a HomeModule and an
 * AppComponent before build(); initialization copies the parent reference and wraps the module's
 * activity factory in a memoizing provider. The inject methods fill a HomeFragment or HomeActivity
 * field by field through their static setters, and the accessor methods re-expose parent values so
 * that components depending on this one, such as the color wall component, can reach them.
 */
package com.garbetor.coloryourworld.home.di;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.appconfig.AppConfigRepo;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.di.AppComponent;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.base.environment.HomePageCardOrderRepo;
import com.garbetor.coloryourworld.home.HomeActivity;
import com.garbetor.coloryourworld.home.HomeActivity_MembersInjector;
import com.garbetor.coloryourworld.home.fragments.home.HomeFragment;
import com.garbetor.coloryourworld.home.fragments.home.HomeFragment_MembersInjector;
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.paperdb.Book;

import java.util.List;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerHomeComponent implements HomeComponent {
  /**
   * Parent component; every dependency not built here is read from it on each call and is never
   * cached in this class.
   */
  private AppComponent appComponent;

  /**
   * Wrapped in DoubleCheck, so the module's provideHomeActivity runs at most once and
   * homeActivity() returns that same instance on every later call.
   */
  private Provider<HomeActivity> provideHomeActivityProvider;

  private DaggerHomeComponent(Builder builder) {
    initialize(builder);

  }

  public static HomeComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The private get methods have no scope: each call builds a fresh object, so two injections, or
   * two uses within one injection, receive distinct instances.
   */
  private HomePageCardOrderRepo getHomePageCardOrderRepo() {
    return new HomePageCardOrderRepo(Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"));
  }

  private FavoritePaperRepo getFavoritePaperRepo() {
    return new FavoritePaperRepo(Preconditions.checkNotNull(appComponent.favoritesPaperBook(), "Cannot return null from a non-@Nullable component method"));
  }

  private EnvironmentRepo getEnvironmentRepo() {
    return new EnvironmentRepo(Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getThdApiInterceptor(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds its own EnvironmentRepo through getEnvironmentRepo, separate from any other repo this
   * component hands out.
   */
  private AppConfigRepo getAppConfigRepo() {
    return new AppConfigRepo(Preconditions.checkNotNull(appComponent.getExternalNetworkExecutor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfigService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfigMapper(), "Cannot return null from a non-@Nullable component method"), getEnvironmentRepo(), Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * One call constructs two EnvironmentRepo instances: one passed directly and one inside the
   * AppConfigRepo from getAppConfigRepo.
   */
  private AppConfigManager getAppConfigManager() {
    return new AppConfigManager(getEnvironmentRepo(), Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"), getAppConfigRepo(), Preconditions.checkNotNull(appComponent.getCoroutineDispatchers(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getThdApiInterceptor(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Takes the builder's fields as they are; build() has already rejected a missing module or
   * parent, so neither is null here.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    this.provideHomeActivityProvider = DoubleCheck.provider(HomeModule_ProvideHomeActivityFactory.create(builder.homeModule));
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  @Override
  public ColorApplication getColorApplication() {
    // Parent values pass through checkNotNull, so a null from the AppComponent fails at once with
    // a NullPointerException carrying the message, rather than being stored or returned.
    return Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeActivity homeActivity() {
    return provideHomeActivityProvider.get();
  }

  @Override
  public SharedPreferences sharedPreferences() {
    return Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Book favoritesPaperBook() {
    return Preconditions.checkNotNull(appComponent.favoritesPaperBook(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit thdRetrofit() {
    return Preconditions.checkNotNull(appComponent.thdRetrofit(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public List<MappedPinterestBoard> pinterestBoards() {
    return Preconditions.checkNotNull(appComponent.getPinterestBoards(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each value is fetched at the moment of its setter call, and the card order and favorites repos
   * are new objects made for this fragment alone.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectCardOrderRepo(instance, getHomePageCardOrderRepo());
    HomeFragment_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(appComponent.getPicasso(), "Cannot return null from a non-@Nullable component method"));
    HomeFragment_MembersInjector.injectHomeRepo(instance, Preconditions.checkNotNull(appComponent.getHomeRepo(), "Cannot return null from a non-@Nullable component method"));
    HomeFragment_MembersInjector.injectFavoriteRepo(instance, getFavoritePaperRepo());
    HomeFragment_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    HomeFragment_MembersInjector.injectPinterestBoards(instance, Preconditions.checkNotNull(appComponent.getPinterestBoards(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The EnvironmentRepo set here is yet another new instance, so the activity ends up holding
   * distinct EnvironmentRepo objects in envRepo and inside appConfigManager.
   */
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    HomeActivity_MembersInjector.injectAppConfigManager(instance, getAppConfigManager());
    HomeActivity_MembersInjector.injectEnvRepo(instance, getEnvironmentRepo());
    HomeActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    HomeActivity_MembersInjector.injectPinterestBoards(instance, Preconditions.checkNotNull(appComponent.getPinterestBoards(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Both setters reject null at once through checkNotNull; build() then checks that each was set,
   * homeModule first, and throws IllegalStateException naming the missing type.
   */
  private static final class Builder implements HomeComponent.Builder {
    private HomeModule homeModule;

    private AppComponent appComponent;

    @Override
    public HomeComponent build() {
      if (homeModule == null)  {
        throw new IllegalStateException(HomeModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null)  {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }
  }
}
