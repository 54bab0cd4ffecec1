/*
 * Wires the camera, color-match and SIIMS activities and the color-match bottom sheet to objects
 * exported by the app-wide AppComponent. The Builder must receive an AppComponent before build().
 * initialize() then wraps two AppComponent accessors as providers and chains them into
 * double-checked providers, so one component shares a single ColorMatchService and ColorMatchRepo.
 * The private helpers build each of the other repositories and the AppConfigManager anew on every
 * call. Each inject method fills the target's fields through that target's MembersInjector.
 */
package com.garbetor.coloryourworld.di;

import com.garbetor.coloryourworld.activities.camera.ImagePickerActivity;
import com.garbetor.coloryourworld.activities.camera.ImagePickerActivity_MembersInjector;
import com.garbetor.coloryourworld.activities.colormatch.ColorMatchActivity;
import com.garbetor.coloryourworld.activities.colormatch.ColorMatchActivity_MembersInjector;
import com.garbetor.coloryourworld.activities.colormatch.ColorMatchBottomSheetFragment;
import com.garbetor.coloryourworld.activities.colormatch.ColorMatchBottomSheetFragment_MembersInjector;
import com.garbetor.coloryourworld.activities.colormatch.data.ColorMatchRepo;
import com.garbetor.coloryourworld.activities.myspace.SIIMSActivity;
import com.garbetor.coloryourworld.activities.myspace.SIIMSActivity_MembersInjector;
import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.appconfig.AppConfigRepo;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.di.AppComponent;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.home.fragments.pinterest.PinterestRepo;
import com.garbetor.coloryourworld.network.colormatch.ColorMatchService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerCameraActivityComponent implements CameraActivityComponent {
  /**
   * The first get() builds a ColorMatchRepo, and later calls on this component return that same
   * instance.
   */
  private Provider<ColorMatchRepo> provideColorMatchRepoProvider;

  /**
   * This is the source of every app-wide dependency. It is set once in initialize() from the
   * builder and read by every helper at call time.
   */
  private AppComponent appComponent;

  private ThdRetrofitProvider thdRetrofitProvider;

  private Provider<ColorMatchService> provideColorMatchServiceProvider;

  private ColorApplicationProvider getColorApplicationProvider;

  private DaggerCameraActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static CameraActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new EnvironmentRepo on each call from the shared preferences and the API interceptor,
   * so separate injections never share one.
   */
  private EnvironmentRepo getEnvironmentRepo() {
    return new EnvironmentRepo(Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getThdApiInterceptor(), "Cannot return null from a non-@Nullable component method"));
  }

  private AppConfigRepo getAppConfigRepo() {
    // This calls getEnvironmentRepo() again, so the AppConfigRepo holds its own EnvironmentRepo
    // rather than one shared with its caller.
    return new AppConfigRepo(Preconditions.checkNotNull(appComponent.getExternalNetworkExecutor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfigService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfigMapper(), "Cannot return null from a non-@Nullable component method"), getEnvironmentRepo(), Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"));
  }

  private AppConfigManager getAppConfigManager() {
    // One call creates two EnvironmentRepo objects: one passed directly here and one inside the
    // AppConfigRepo from getAppConfigRepo(). Every AppComponent accessor result is null-checked
    // before use.
    return new AppConfigManager(getEnvironmentRepo(), Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"), getAppConfigRepo(), Preconditions.checkNotNull(appComponent.getCoroutineDispatchers(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getThdApiInterceptor(), "Cannot return null from a non-@Nullable component method"));
  }

  private PinterestRepo getPinterestRepo() {
    return new PinterestRepo(Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"));
  }

  private FavoritePaperRepo getFavoritePaperRepo() {
    return new FavoritePaperRepo(Preconditions.checkNotNull(appComponent.favoritesPaperBook(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Order matters here. The service provider wraps thdRetrofitProvider, and the repo provider
   * wraps the service provider, so each must exist before the next is created. DoubleCheck builds
   * the object on the first get() and returns it afterwards.
   */
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    this.getColorApplicationProvider = new ColorApplicationProvider(builder.appComponent);
    this.thdRetrofitProvider = new ThdRetrofitProvider(builder.appComponent);
    this.provideColorMatchServiceProvider = DoubleCheck.provider(CameraActivityModule_ProvideColorMatchServiceFactory.create(thdRetrofitProvider));
    this.provideColorMatchRepoProvider = DoubleCheck.provider(CameraActivityModule_ProvideColorMatchRepoFactory.create(getColorApplicationProvider, provideColorMatchServiceProvider));
  }

  @Override
  public void inject(ImagePickerActivity activity) {
    injectImagePickerActivity(activity);
  }

  @Override
  public void inject(ColorMatchActivity activity) {
    injectColorMatchActivity(activity);
  }

  @Override
  public void inject(SIIMSActivity activity) {
    injectSIIMSActivity(activity);
  }

  @Override
  public void inject(ColorMatchBottomSheetFragment fragment) {
    injectColorMatchBottomSheetFragment(fragment);
  }

  /**
   * Fills six fields in this order. Because the helpers build new objects, the activity's
   * EnvironmentRepo is a different instance from the one inside its AppConfigManager.
   */
  private ImagePickerActivity injectImagePickerActivity(ImagePickerActivity instance) {
    ImagePickerActivity_MembersInjector.injectEnvRepo(instance, getEnvironmentRepo());
    ImagePickerActivity_MembersInjector.injectAppConfigManager(instance, getAppConfigManager());
    ImagePickerActivity_MembersInjector.injectPicasso(instance, Preconditions.checkNotNull(appComponent.getPicasso(), "Cannot return null from a non-@Nullable component method"));
    ImagePickerActivity_MembersInjector.injectPinterestBoards(instance, Preconditions.checkNotNull(appComponent.getPinterestBoards(), "Cannot return null from a non-@Nullable component method"));
    ImagePickerActivity_MembersInjector.injectRepo(instance, getPinterestRepo());
    ImagePickerActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ColorMatchActivity injectColorMatchActivity(ColorMatchActivity instance) {
    ColorMatchActivity_MembersInjector.injectEnvRepo(instance, getEnvironmentRepo());
    ColorMatchActivity_MembersInjector.injectAppConfigManager(instance, getAppConfigManager());
    return instance;
  }

  /**
   * Like the other activity injections, every repository and manager set here is constructed fresh
   * for this call, and nothing is taken from the component's cached providers.
   */
  private SIIMSActivity injectSIIMSActivity(SIIMSActivity instance) {
    SIIMSActivity_MembersInjector.injectEnvRepo(instance, getEnvironmentRepo());
    SIIMSActivity_MembersInjector.injectAppConfigManager(instance, getAppConfigManager());
    SIIMSActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
    SIIMSActivity_MembersInjector.injectFavoriteRepo(instance, getFavoritePaperRepo());
    SIIMSActivity_MembersInjector.injectPopularColors(instance, Preconditions.checkNotNull(appComponent.getPopularColors(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ColorMatchBottomSheetFragment injectColorMatchBottomSheetFragment(
      ColorMatchBottomSheetFragment instance) {
    // Unlike the activity injections, this one reads the double-checked provider. As a result,
    // every bottom sheet injected by this component receives the same ColorMatchRepo and, through
    // it, the same ColorMatchService.
    ColorMatchBottomSheetFragment_MembersInjector.injectRepo(instance, provideColorMatchRepoProvider.get());
    return instance;
  }

  /**
   * Holds the AppComponent until build(). build() throws IllegalStateException naming AppComponent
   * if it was never set, and passing null to appComponent throws at once through checkNotNull.
   */
  private static final class Builder implements CameraActivityComponent.Builder {
    private AppComponent appComponent;

    @Override
    public CameraActivityComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCameraActivityComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * Defers the call to appComponent.thdRetrofit() until the service factory asks for it, which
   * happens when the first ColorMatchService is built.
   */
  private static class ThdRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    ThdRetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(appComponent.thdRetrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Defers reading the application object until the repo factory first builds a ColorMatchRepo,
   * and rejects a null application with NullPointerException.
   */
  private static class ColorApplicationProvider implements Provider<ColorApplication> {
    private final AppComponent appComponent;

    ColorApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ColorApplication get() {
      return Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
