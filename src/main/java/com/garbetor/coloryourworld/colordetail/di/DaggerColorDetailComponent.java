/*
 * Wires the color detail screen's dependencies: a Builder collects an AppComponent and a
 * ColorDetailModule, initialize builds the provider graph once, and the two inject methods fill
 * fields on ColorDetailActivity and SuggestedColorsFragment. App-wide objects such as shared
 * preferences, Retrofit and the favorites Book come from the AppComponent, while
 * SuggestionsService and SuggestionsRepo come from the module. Those two are wrapped in
 * DoubleCheck, so one component shares a single SuggestionsRepo between the activity and the
 * fragment it injects. EnvironmentRepo, AppConfigRepo, AppConfigManager and the activity's
 * FavoritePaperRepo are built fresh on every injection.
 */
package com.garbetor.coloryourworld.colordetail.di;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.appconfig.AppConfigRepo;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo_Factory;
import com.garbetor.coloryourworld.base.di.AppComponent;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.colordetail.ColorDetailActivity;
import com.garbetor.coloryourworld.colordetail.ColorDetailActivity_MembersInjector;
import com.garbetor.coloryourworld.colordetail.data.SuggestionsRepo;
import com.garbetor.coloryourworld.colordetail.suggestions.SuggestedColorsFragment;
import com.garbetor.coloryourworld.colordetail.suggestions.SuggestedColorsFragment_MembersInjector;
import com.garbetor.coloryourworld.network.suggestions.SuggestionsService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.paperdb.Book;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerColorDetailComponent implements ColorDetailComponent {

    private AppComponent appComponent;

    private Provider<SuggestionsService> provideColorDetailServiceProvider;

    private ColorApplicationProvider getColorApplicationProvider;

    private ThdRetrofitProvider thdRetrofitProvider;

    private Provider<SuggestionsRepo> provideSuggestionRepoProvider;

    private FavoritePaperRepo_Factory favoritePaperRepoProvider;

    private FavoritesPaperBookProvider favoritesPaperBookProvider;

    private DaggerColorDetailComponent(Builder builder) {
        initialize(builder);
    }

    public static ColorDetailComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Each call builds a new EnvironmentRepo from the app's shared preferences and API
     * interceptor; a null from the AppComponent throws NullPointerException before construction.
     */
    private EnvironmentRepo getEnvironmentRepo() {
        return new EnvironmentRepo(Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getThdApiInterceptor(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Builds its own EnvironmentRepo through getEnvironmentRepo, so it does not share one with the
     * AppConfigManager that contains it.
     */
    private AppConfigRepo getAppConfigRepo() {
        return new AppConfigRepo(Preconditions.checkNotNull(appComponent.getExternalNetworkExecutor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfigService(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getAppConfigMapper(), "Cannot return null from a non-@Nullable component method"), getEnvironmentRepo(), Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * A single call constructs two EnvironmentRepo instances: one passed directly and one inside
     * the new AppConfigRepo.
     */
    private AppConfigManager getAppConfigManager() {
        return new AppConfigManager(getEnvironmentRepo(), Preconditions.checkNotNull(appComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method"), getAppConfigRepo(), Preconditions.checkNotNull(appComponent.getCoroutineDispatchers(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.getThdApiInterceptor(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Reads the favorites Book straight from the AppComponent; this instance is separate from
     * whatever FavoritePaperRepo provideSuggestionRepoProvider received.
     */
    private FavoritePaperRepo getFavoritePaperRepo() {
        return new FavoritePaperRepo(Preconditions.checkNotNull(appComponent.favoritesPaperBook(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Order matters: each provider is assigned before the factory that receives it is created,
     * because create stores whatever reference it is given; swapping lines would hand a null
     * provider to a factory and fail only when get is called.
     */
    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
        this.getColorApplicationProvider = new ColorApplicationProvider(builder.appComponent);
        this.thdRetrofitProvider = new ThdRetrofitProvider(builder.appComponent);
        // DoubleCheck makes the service lazy and memoized: the first get builds it, and later
        // calls on this component return the same one.
        this.provideColorDetailServiceProvider = DoubleCheck.provider(ColorDetailModule_ProvideColorDetailServiceFactory.create(builder.colorDetailModule, thdRetrofitProvider));
        this.favoritesPaperBookProvider = new FavoritesPaperBookProvider(builder.appComponent);
        // Left unscoped, but its get is reached only when the memoized SuggestionsRepo is first
        // built, so it is resolved once per component.
        this.favoritePaperRepoProvider = FavoritePaperRepo_Factory.create(favoritesPaperBookProvider);
        this.provideSuggestionRepoProvider = DoubleCheck.provider(ColorDetailModule_ProvideSuggestionRepoFactory.create(builder.colorDetailModule, getColorApplicationProvider, provideColorDetailServiceProvider, favoritePaperRepoProvider));
    }

    @Override
    public void inject(ColorDetailActivity activity) {
        injectColorDetailActivity(activity);
    }

    @Override
    public void inject(SuggestedColorsFragment fragment) {
        injectSuggestedColorsFragment(fragment);
    }

    /**
     * Each injection calls getAppConfigManager, getFavoritePaperRepo and getEnvironmentRepo anew,
     * so the activity's EnvironmentRepo is a different object from the ones inside its
     * AppConfigManager.
     */
    private ColorDetailActivity injectColorDetailActivity(ColorDetailActivity instance) {
        ColorDetailActivity_MembersInjector.injectAppConfigManager(instance, getAppConfigManager());
        ColorDetailActivity_MembersInjector.injectFavoriteRepo(instance, getFavoritePaperRepo());
        ColorDetailActivity_MembersInjector.injectSuggestionsRepo(instance, provideSuggestionRepoProvider.get());
        ColorDetailActivity_MembersInjector.injectEnvRepo(instance, getEnvironmentRepo());
        ColorDetailActivity_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(appComponent.getSharedPreferences(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    private SuggestedColorsFragment injectSuggestedColorsFragment(SuggestedColorsFragment instance) {
        // Same SuggestionsRepo instance the activity receives when both are injected by this
        // component.
        SuggestedColorsFragment_MembersInjector.injectSuggestionsRepo(instance, provideSuggestionRepoProvider.get());
        return instance;
    }

    private static final class Builder implements ColorDetailComponent.Builder {

        private AppComponent appComponent;

        private ColorDetailModule colorDetailModule;

        @Override
        public ColorDetailComponent build() {
            // Both dependencies are required; the module is checked first, so if both are missing
            // the error names ColorDetailModule.
            if (colorDetailModule == null) {
                throw new IllegalStateException(ColorDetailModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerColorDetailComponent(this);
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            // Rejects null immediately with NullPointerException, so build only sees null when a
            // setter was never called.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        @Override
        public Builder activityModule(ColorDetailModule activityModule) {
            this.colorDetailModule = Preconditions.checkNotNull(activityModule);
            return this;
        }
    }

    /**
     * Asks the AppComponent for its Retrofit on every get without caching; the service's
     * DoubleCheck limits this to one call per component.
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
     * Passed to FavoritePaperRepo_Factory; each get asks the AppComponent again.
     */
    private static class FavoritesPaperBookProvider implements Provider<Book> {

        private final AppComponent appComponent;

        FavoritesPaperBookProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Book get() {
            return Preconditions.checkNotNull(appComponent.favoritesPaperBook(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Defers the application lookup until the SuggestionsRepo is first built.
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
