/*
 * Wires the app's object graph from one ColorApplication given to the builder. That application
 * seeds providers for preferences, Paper books, schedulers, Moshi, caches, Picasso, a video proxy
 * cache, two OkHttp/Retrofit stacks and home-screen data. The constructor runs initialize once,
 * and initialize creates every provider in dependency order. Nothing is built until an accessor
 * calls get(). Most providers are wrapped in DoubleCheck or SingleCheck, so repeat accessor calls
 * return the cached instance, while getAppConfigService reaches its module method on every call.
 * The external and THD stacks share the logging interceptor, the HTTP cache and Moshi.
 */
package com.garbetor.coloryourworld.base.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.danikula.videocache.HttpProxyCacheServer;
import com.squareup.moshi.Moshi;
import com.squareup.picasso.Picasso;
import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo_Factory;
import com.garbetor.coloryourworld.base.startup.AppInitializers;
import com.garbetor.coloryourworld.base.startup.LogInitializer_Factory;
import com.garbetor.coloryourworld.base.startup.PaperInitializer_Factory;
import com.garbetor.coloryourworld.base.startup.QualtricsInitializer_Factory;
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo;
import com.garbetor.coloryourworld.network.appconfig.AppConfigMapper;
import com.garbetor.coloryourworld.network.appconfig.AppConfigService;
import com.garbetor.coloryourworld.network.core.retrofit.ExternalNetworkExecutor;
import com.garbetor.coloryourworld.network.core.retrofit.THDApiInterceptor;
import com.garbetor.coloryourworld.network.core.retrofit.THDNetworkExecutor;
import com.garbetor.coloryourworld.shared.data.THDColor;
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard;
import com.garbetor.coloryourworld.shared.utils.scheduling.CoroutineDispatchers;
import com.garbetor.coloryourworld.shared.utils.scheduling.RxSchedulers;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import io.paperdb.Book;
import io.paperdb.Paper;

import java.util.List;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Holds one provider per binding, and each accessor is a thin get() call. All construction logic
 * therefore lives in initialize and in the module factories it combines.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Wraps the builder's application so that every factory taking a Provider<ColorApplication>
   * reads that one object; InstanceFactory returns it unchanged on each get().
   */
  private Provider<ColorApplication> seedInstanceProvider;

  private Provider<SharedPreferences> providePrefs$color_base_feature_liveReleaseProvider;

  /**
   * Kept as a plain field beside its provider so getColorApplication can return the application
   * directly, with no provider call.
   */
  private ColorApplication seedInstance;

  private Provider<AppInitializers> provideAppInitializersProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Paper> providePaper$color_base_feature_liveReleaseProvider;

  private Provider<RxSchedulers> provideRxSchedulersProvider;

  private Provider<CoroutineDispatchers> provideCoroutineDispatchersProvider;

  private Provider<ExternalNetworkExecutor> provideExternalNetworkExecutorProvider;

  private Provider<THDNetworkExecutor> provideTHDNetworkExecutorProvider;

  private Provider<Moshi> provideMoshi$color_base_feature_liveReleaseProvider;

  private Provider<Cache> provideCacheProvider;

  private Provider<com.squareup.picasso.Cache> providePicassoCache$color_base_feature_liveReleaseProvider;

  private Provider<Picasso> providePicasso$color_base_feature_liveReleaseProvider;

  private Provider<HttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<OkHttpClient> provideExternalOkHttp$color_base_feature_liveReleaseProvider;

  private Provider<Retrofit> provideExternalRetrofit$color_base_feature_liveReleaseProvider;

  private Provider<AppConfigMapper> provideAppConfigMapperProvider;

  private Provider<THDApiInterceptor> provideTHDApiInterceptor$color_base_feature_liveReleaseProvider;

  private Provider<HttpProxyCacheServer> provideVideoCache$color_base_feature_liveReleaseProvider;

  /**
   * Holds the bare factory, not a DoubleCheck or SingleCheck wrapper, so this field adds no
   * caching of its own. Its only reader here is the home-repo factory, which is itself
   * DoubleCheck-wrapped.
   */
  private FavoritePaperRepo_Factory favoritePaperRepoProvider;

  private Provider<Book> getFavPaperBook$color_base_feature_liveReleaseProvider;

  private Provider<HomeRepo> provideHomeRepoProvider;

  private Provider<List<THDColor>> providePopularColorsProvider;

  private Provider<List<MappedPinterestBoard>> providePinterestBoardsProvider;

  private Provider<Book> provideGlobalBook$color_base_feature_liveReleaseProvider;

  private Provider<Book> provideMigrationBook$color_base_feature_liveReleaseProvider;

  private Provider<OkHttpClient> provideTHDOkHttp$color_base_feature_liveReleaseProvider;

  private Provider<Retrofit> provideTHDRetrofit$color_base_feature_liveReleaseProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the
   * application was supplied.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory stores the provider fields it receives at the moment it is
   * created, so a dependency must be assigned before anything that uses it. For example,
   * providePicassoCache is set before providePicasso; swapping them would hand the Picasso factory
   * null and fail on its first get().
   */
  private void initialize(final Builder builder) {
    this.seedInstanceProvider = InstanceFactory.create(builder.seedInstance);
    // SingleCheck caches the first result but takes no lock, unlike DoubleCheck, so concurrent
    // first calls may each run the module method; later calls see the stored value.
    this.providePrefs$color_base_feature_liveReleaseProvider =
        SingleCheck.provider(
            StorageModule_ProvidePrefs$color_base_feature_liveReleaseFactory.create(
                seedInstanceProvider));
    this.seedInstance = builder.seedInstance;
    // DoubleCheck makes AppInitializers lazy and lock-guarded: its module method runs on the first
    // getAppInitializers call and the result is reused afterwards.
    this.provideAppInitializersProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppInitializersFactory.create(
                LogInitializer_Factory.create(),
                PaperInitializer_Factory.create(),
                QualtricsInitializer_Factory.create()));
    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(seedInstanceProvider));
    this.providePaper$color_base_feature_liveReleaseProvider =
        SingleCheck.provider(StorageModule_ProvidePaper$color_base_feature_liveReleaseFactory.create());
    this.provideRxSchedulersProvider =
        DoubleCheck.provider(SchedulingModule_ProvideRxSchedulersFactory.create());
    // Receives the same scoped RxSchedulers provider that getRxSchedulers reads, so the
    // dispatchers are fed that one cached schedulers instance.
    this.provideCoroutineDispatchersProvider =
        DoubleCheck.provider(
            SchedulingModule_ProvideCoroutineDispatchersFactory.create(provideRxSchedulersProvider));
    this.provideExternalNetworkExecutorProvider =
        DoubleCheck.provider(NetworkModule_ProvideExternalNetworkExecutorFactory.create());
    this.provideTHDNetworkExecutorProvider =
        DoubleCheck.provider(NetworkModule_ProvideTHDNetworkExecutorFactory.create());
    this.provideMoshi$color_base_feature_liveReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideMoshi$color_base_feature_liveReleaseFactory.create());
    this.provideCacheProvider =
        DoubleCheck.provider(NetworkModule_ProvideCacheFactory.create(seedInstanceProvider));
    this.providePicassoCache$color_base_feature_liveReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidePicassoCache$color_base_feature_liveReleaseFactory.create(
                seedInstanceProvider));
    this.providePicasso$color_base_feature_liveReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvidePicasso$color_base_feature_liveReleaseFactory.create(
                seedInstanceProvider, providePicassoCache$color_base_feature_liveReleaseProvider));
    this.provideHttpLoggingInterceptorProvider =
        DoubleCheck.provider(NetworkModule_ProvideHttpLoggingInterceptorFactory.create());
    // The external client takes the shared logging interceptor and HTTP cache; the THD client
    // further down takes these same two providers plus the THD API interceptor.
    this.provideExternalOkHttp$color_base_feature_liveReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideExternalOkHttp$color_base_feature_liveReleaseFactory.create(
                provideHttpLoggingInterceptorProvider, provideCacheProvider));
    // Combines the external client with the shared Moshi, so both must already be assigned above
    // this line.
    this.provideExternalRetrofit$color_base_feature_liveReleaseProvider =
        DoubleCheck.provider(
            NetworkModule_ProvideExternalRetrofit$color_base_feature_liveReleaseFactory.create(
                provideExternalOkHttp$color_base_feature_liveReleaseProvider,
                provideMoshi$color_base_feature_liveReleaseProvider));
    this.provideAppConfigMapperProvider =
        SingleCheck.provider(AppConfigModule_ProvideAppConfigMapperFactory.create());
    this.provideTHDApiInterceptor$color_base_feature_liveReleaseProvider =
        DoubleCheck.provider(NetworkModule_ProvideTHDApiInterceptor$color_base_feature_liveReleaseFactory.create(seedInstanceProvider));
    this.provideVideoCache$color_base_feature_liveReleaseProvider =
        DoubleCheck.provider(StorageModule_ProvideVideoCache$color_base_feature_liveReleaseFactory.create(seedInstanceProvider));
    this.getFavPaperBook$color_base_feature_liveReleaseProvider =
        SingleCheck.provider(StorageModule_GetFavPaperBook$color_base_feature_liveReleaseFactory.create());
    this.favoritePaperRepoProvider =
        FavoritePaperRepo_Factory.create(getFavPaperBook$color_base_feature_liveReleaseProvider);
    // Needs the application and the favorites repo, and the favorites repo needs the favorites
    // Paper book, which is why both are assigned just before.
    this.provideHomeRepoProvider =
            DoubleCheck.provider(
                    AppConfigModule_ProvideHomeRepoFactory.create(
                            seedInstanceProvider,
                            favoritePaperRepoProvider));
    this.providePopularColorsProvider =
        DoubleCheck.provider(AppConfigModule_ProvidePopularColorsFactory.create());
    this.providePinterestBoardsProvider =
        DoubleCheck.provider(AppConfigModule_ProvidePinterestBoardsFactory.create());
    this.provideGlobalBook$color_base_feature_liveReleaseProvider =
        SingleCheck.provider(StorageModule_ProvideGlobalBook$color_base_feature_liveReleaseFactory.create());
    this.provideMigrationBook$color_base_feature_liveReleaseProvider =
        SingleCheck.provider(StorageModule_ProvideMigrationBook$color_base_feature_liveReleaseFactory.create());

    // Reuses the logging-interceptor and cache providers from the external client, so both stacks
    // log through and cache into the same instances.
    this.provideTHDOkHttp$color_base_feature_liveReleaseProvider =
            DoubleCheck.provider(
                    NetworkModule_ProvideTHDOkHttp$color_base_feature_liveReleaseFactory.create(
                            provideHttpLoggingInterceptorProvider,
                            provideTHDApiInterceptor$color_base_feature_liveReleaseProvider,
                            provideCacheProvider));

    // Assigned last because it captures the THD client provider from the statement above.
    this.provideTHDRetrofit$color_base_feature_liveReleaseProvider =
            DoubleCheck.provider(
                    NetworkModule_ProvideTHDRetrofit$color_base_feature_liveReleaseFactory.create(
                            provideTHDOkHttp$color_base_feature_liveReleaseProvider,
                            provideMoshi$color_base_feature_liveReleaseProvider));

  }

  @Override
  public SharedPreferences getSharedPreferences() {
    return providePrefs$color_base_feature_liveReleaseProvider.get();
  }

  @Override
  public ColorApplication getColorApplication() {
    return seedInstance;
  }

  @Override
  public AppInitializers getAppInitializers() {
    return provideAppInitializersProvider.get();
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public Paper getPaper() {
    return providePaper$color_base_feature_liveReleaseProvider.get();
  }

  @Override
  public RxSchedulers getRxSchedulers() {
    return provideRxSchedulersProvider.get();
  }

  @Override
  public CoroutineDispatchers getCoroutineDispatchers() {
    return provideCoroutineDispatchersProvider.get();
  }

  @Override
  public ExternalNetworkExecutor getExternalNetworkExecutor() {
    return provideExternalNetworkExecutorProvider.get();
  }

  @Override
  public THDNetworkExecutor getThdNetworkExecutor() {
    return provideTHDNetworkExecutorProvider.get();
  }

  @Override
  public Moshi getMoshi() {
    return provideMoshi$color_base_feature_liveReleaseProvider.get();
  }

  @Override
  public Cache getCache() {
    return provideCacheProvider.get();
  }

  @Override
  public Picasso getPicasso() {
    return providePicasso$color_base_feature_liveReleaseProvider.get();
  }

  @Override
  public AppConfigService getAppConfigService() {
    // Not held in a field: each call runs the module method again on the external Retrofit. The
    // Retrofit is built once, but the returned service is not cached here.
    return AppConfigModule_ProvideAppConfigServiceFactory.proxyProvideAppConfigService(provideExternalRetrofit$color_base_feature_liveReleaseProvider.get());
  }

  @Override
  public AppConfigMapper getAppConfigMapper() {
    return provideAppConfigMapperProvider.get();
  }

  @Override
  public THDApiInterceptor getThdApiInterceptor() {
    return provideTHDApiInterceptor$color_base_feature_liveReleaseProvider.get();
  }

  @Override
  public HttpProxyCacheServer getVideoCache() {
    return provideVideoCache$color_base_feature_liveReleaseProvider.get();
  }

  @Override
  public HomeRepo getHomeRepo() {
    return provideHomeRepoProvider.get();
  }

  @Override
  public List<THDColor> getPopularColors() {
    return providePopularColorsProvider.get();
  }

  @Override
  public List<MappedPinterestBoard> getPinterestBoards() {
    return providePinterestBoardsProvider.get();
  }

  @Override
  public Book globalPaperBook() {
    return provideGlobalBook$color_base_feature_liveReleaseProvider.get();
  }

  @Override
  public Book migrationPaperBook() {
    return provideMigrationBook$color_base_feature_liveReleaseProvider.get();
  }

  @Override
  public Book favoritesPaperBook() {
    return getFavPaperBook$color_base_feature_liveReleaseProvider.get();
  }

  /**
   * Both OkHttp accessors read DoubleCheck-wrapped providers, so repeated calls return the same
   * client for each stack.
   */
  @Override
    public OkHttpClient thdOkHttp() {
      return provideTHDOkHttp$color_base_feature_liveReleaseProvider.get();
    }

    @Override
    public OkHttpClient okHttp() {
        return provideExternalOkHttp$color_base_feature_liveReleaseProvider.get();
    }

    @Override
    public Retrofit thdRetrofit() {
      return provideTHDRetrofit$color_base_feature_liveReleaseProvider.get();
    }

    @Override
    public Retrofit retrofit() {
    return provideExternalRetrofit$color_base_feature_liveReleaseProvider.get();
  }

  @Override
  public void inject(ColorApplication application) {
  }

  /**
   * Collects the single required input; seedInstance must be called before build.
   */
  private static final class Builder extends AppComponent.Builder {
    private ColorApplication seedInstance;

    @Override
    public AppComponent build() {
      // Fails fast, naming the application class, when seedInstance was never called, instead of
      // letting a factory meet null later.
      if (seedInstance == null) {
        throw new IllegalStateException(
            ColorApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public void seedInstance(ColorApplication application) {
      // checkNotNull throws NullPointerException on null, so a stored value is never null and
      // build's check only catches the never-called case.
      this.seedInstance = Preconditions.checkNotNull(application);
    }
  }
}
