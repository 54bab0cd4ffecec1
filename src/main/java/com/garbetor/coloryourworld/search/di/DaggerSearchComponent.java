/*
 * Wires the search screen's object graph on top of an AppComponent, which supplies app-wide pieces
 * such as shared preferences, Retrofit, the application and Paper books. Construction goes through
 * Builder, which demands an AppComponent. initialize then chains the providers, and inject fills a
 * SearchActivity's fields through SearchActivity_MembersInjector's static methods. Four bindings
 * are held by DoubleCheck and so are created once per component: the search book, the search and
 * typeahead services, and the search repo. The environment repo, app config repo and manager,
 * search box data store and favorites repo are built with new on each request.
 */
package com.garbetor.coloryourworld.search.di;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.appconfig.AppConfigRepo;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo_Factory;
import com.garbetor.coloryourworld.base.di.AppComponent;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.network.search.SearchService;
import com.garbetor.coloryourworld.network.typeahead.TypeaheadService;
import com.garbetor.coloryourworld.search.SearchActivity;
import com.garbetor.coloryourworld.search.SearchActivity_MembersInjector;
import com.garbetor.coloryourworld.search.data.SearchBoxDataStore;
import com.garbetor.coloryourworld.search.data.SearchRepo;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.paperdb.Book;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerSearchComponent implements SearchComponent {
  /**
   * Set once in initialize and read by every get helper below; the builder guarantees it is
   * non-null.
   */
  private AppComponent appComponent;

  private com_garbetor_coloryourworld_base_di_AppComponent_favoritesPaperBook
      favoritesPaperBookProvider;

  /**
   * Feeds only the search repo. The activity's own favorites repo comes from getFavoritePaperRepo
   * instead, so the two are separate FavoritePaperRepo objects.
   */
  private FavoritePaperRepo_Factory favoritePaperRepoProvider;

  private com_garbetor_coloryourworld_base_di_AppComponent_getColorApplication
      getColorApplicationProvider;

  private Provider<SearchService> provideSearchServiceProvider;

  private Provider<TypeaheadService> provideTypeaheadServiceProvider;

  private com_garbetor_coloryourworld_base_di_AppComponent_thdRetrofit thdRetrofitProvider;

  /**
   * Scoped per component, so the activity's searchRepo field and the repo passed into its
   * SearchBoxDataStore are the same object.
   */
  private Provider<SearchRepo> provideSearchRepoProvider;

  private Provider<Book> provideSearchBookProvider;

  private DaggerSearchComponent(Builder builder) {
    initialize(builder);
  }

  public static SearchComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new EnvironmentRepo on each call from the shared preferences and API interceptor. It
   * throws NullPointerException with the given message if AppComponent returns null for either.
   */
  private EnvironmentRepo getEnvironmentRepo() {
    return new EnvironmentRepo(
        Preconditions.checkNotNull(
            appComponent.getSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getThdApiInterceptor(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private AppConfigRepo getAppConfigRepo() {
    return new AppConfigRepo(
        Preconditions.checkNotNull(
            appComponent.getExternalNetworkExecutor(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getAppConfigService(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getAppConfigMapper(),
            "Cannot return null from a non-@Nullable component method"),
        getEnvironmentRepo(),
        Preconditions.checkNotNull(
            appComponent.getColorApplication(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Calls getEnvironmentRepo directly and again through getAppConfigRepo, so one manager receives
   * two distinct EnvironmentRepo objects. Counting the activity's own envRepo, one injection
   * creates three.
   */
  private AppConfigManager getAppConfigManager() {
    return new AppConfigManager(
        getEnvironmentRepo(),
        Preconditions.checkNotNull(
            appComponent.getColorApplication(),
            "Cannot return null from a non-@Nullable component method"),
        getAppConfigRepo(),
        Preconditions.checkNotNull(
            appComponent.getCoroutineDispatchers(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getThdApiInterceptor(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Mixes sources: the search book and search repo come from the scoped providers, while
   * preferences, Retrofit and the application are fetched from AppComponent on each call.
   */
  private SearchBoxDataStore getSearchBoxDataStore() {
    return new SearchBoxDataStore(
        Preconditions.checkNotNull(
            appComponent.getSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"),
        provideSearchBookProvider.get(),
        Preconditions.checkNotNull(
            appComponent.thdRetrofit(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            appComponent.getColorApplication(),
            "Cannot return null from a non-@Nullable component method"),
        provideSearchRepoProvider.get());
  }

  private FavoritePaperRepo getFavoritePaperRepo() {
    return new FavoritePaperRepo(
        Preconditions.checkNotNull(
            appComponent.favoritesPaperBook(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Order matters: each provider must be assigned before it is passed to a factory, because the
   * factories keep the reference they receive. Moving thdRetrofitProvider or
   * favoritePaperRepoProvider below their users would hand null to the service or repo factories.
   */
  private void initialize(final Builder builder) {

    // Copied first because the get helpers read this field rather than the builder.
    this.appComponent = builder.appComponent;
    // DoubleCheck makes the wrapped factory run at most once per component; later get() calls
    // return the cached Book.
    this.provideSearchBookProvider =
        DoubleCheck.provider(SearchModule_ProvideSearchBookFactory.create());
    this.getColorApplicationProvider =
        new com_garbetor_coloryourworld_base_di_AppComponent_getColorApplication(
            builder.appComponent);
    this.thdRetrofitProvider =
        new com_garbetor_coloryourworld_base_di_AppComponent_thdRetrofit(builder.appComponent);
    this.provideSearchServiceProvider =
        DoubleCheck.provider(
            SearchModule_ProvideSearchServiceFactory.create(thdRetrofitProvider));
    this.provideTypeaheadServiceProvider =
        DoubleCheck.provider(
            SearchModule_ProvideTypeaheadServiceFactory.create(thdRetrofitProvider));
    this.favoritesPaperBookProvider =
        new com_garbetor_coloryourworld_base_di_AppComponent_favoritesPaperBook(
            builder.appComponent);
    this.favoritePaperRepoProvider =
        FavoritePaperRepo_Factory.create(favoritesPaperBookProvider);
    // Nothing is built here. The repo and its services are created on the first
    // provideSearchRepoProvider.get(), which happens during getSearchBoxDataStore or inject.
    this.provideSearchRepoProvider =
        DoubleCheck.provider(
            SearchModule_ProvideSearchRepoFactory.create(
                getColorApplicationProvider,
                provideSearchServiceProvider,
                provideTypeaheadServiceProvider,
                favoritePaperRepoProvider));
  }

  /**
   * Each call builds new unscoped dependencies, so two activities injected from one component
   * share only the DoubleCheck-held objects.
   */
  @Override
  public void inject(SearchActivity searchActivity) {
    injectSearchActivity(searchActivity);
  }

  /**
   * Fields are filled in the injector's order. getSearchBoxDataStore at the third step first
   * triggers creation of the search repo, and the fifth step reads the same cached instance.
   */
  private SearchActivity injectSearchActivity(SearchActivity instance) {
    SearchActivity_MembersInjector.injectEnvRepo(instance, getEnvironmentRepo());
    SearchActivity_MembersInjector.injectAppConfigManager(instance, getAppConfigManager());
    SearchActivity_MembersInjector.injectSearchBoxDataStore(instance, getSearchBoxDataStore());
    SearchActivity_MembersInjector.injectColorApplication(
        instance,
        Preconditions.checkNotNull(
            appComponent.getColorApplication(),
            "Cannot return null from a non-@Nullable component method"));
    SearchActivity_MembersInjector.injectSearchRepo(instance, provideSearchRepoProvider.get());
    SearchActivity_MembersInjector.injectFavoriteRepo(instance, getFavoritePaperRepo());
    return instance;
  }

  /**
   * build() refuses to run without an AppComponent and throws IllegalStateException naming the
   * missing type; appComponent(null) fails earlier with NullPointerException.
   */
  private static final class Builder implements SearchComponent.Builder {
    private AppComponent appComponent;

    @Override
    public SearchComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Adapter providers like this one call AppComponent on every get() rather than caching, and they
   * reject a null result with NullPointerException.
   */
  private static class com_garbetor_coloryourworld_base_di_AppComponent_favoritesPaperBook
      implements Provider<Book> {
    private final AppComponent appComponent;

    com_garbetor_coloryourworld_base_di_AppComponent_favoritesPaperBook(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Book get() {
      return Preconditions.checkNotNull(
          appComponent.favoritesPaperBook(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_garbetor_coloryourworld_base_di_AppComponent_thdRetrofit
      implements Provider<Retrofit> {
    private final AppComponent appComponent;

    com_garbetor_coloryourworld_base_di_AppComponent_thdRetrofit(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          appComponent.thdRetrofit(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_garbetor_coloryourworld_base_di_AppComponent_getColorApplication
      implements Provider<ColorApplication> {
    private final AppComponent appComponent;

    com_garbetor_coloryourworld_base_di_AppComponent_getColorApplication(
        AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ColorApplication get() {
      return Preconditions.checkNotNull(
          appComponent.getColorApplication(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
