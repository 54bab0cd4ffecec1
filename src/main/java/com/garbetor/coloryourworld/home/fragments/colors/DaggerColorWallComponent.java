/*
 * Wires the color wall screen under a HomeComponent: the builder demands a ColorWallModule and a
 * HomeComponent, initialization builds a chain of providers once, and inject gives a
 * ColorWallFragment its presenter. The chain runs from Retrofit to the service, from the service
 * plus context and saved wall to the repo, and from the repo plus view and context to the
 * presenter. The presenter and its parts are memoized, so every fragment injected by one component
 * receives the same presenter.
 */
package com.garbetor.coloryourworld.home.fragments.colors;

import android.content.Context;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.home.di.HomeComponent;
import com.garbetor.coloryourworld.network.colorwall.ColorWallService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings("unchecked")
public final class DaggerColorWallComponent implements ColorWallComponent {
  /**
   * The only provider kept as a field; the others live on only as captures inside its chain.
   */
  private Provider<ColorWallPresenter> colorWallPresenterProvider;

  private DaggerColorWallComponent(Builder builder) {
    initialize(builder);
  }

  public static ColorWallComponent.Builder builder() {
    return new DaggerColorWallComponent.Builder();
  }

  /**
   * The scoped bindings (context, service, repo, view, presenter) are made once per component.
   */
  private void initialize(final Builder builder) {
    final ColorWallModule module = builder.colorWallModule;
    final HomeComponent homeComponent = builder.homeComponent;
    // The context provider is shared by repo and presenter, so both receive the same Context
    // object.
    Provider<Context> contextProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.context(), "Cannot return null from a non-@Nullable @Provides method"));
    // Not memoized: each get asks homeComponent again, but only the memoized repo and service
    // providers call these two, so each runs at most once per component.
    Provider<ColorApplication> colorApplicationProvider = () -> Preconditions.checkNotNull(homeComponent.getColorApplication(), "Cannot return null from a non-@Nullable component method");
    Provider<Retrofit> retrofitProvider = () -> Preconditions.checkNotNull(homeComponent.thdRetrofit(), "Cannot return null from a non-@Nullable component method");
    Provider<ColorWallService> colorWallServiceProvider = DoubleCheck.provider(ColorWallModule_ColorWallServiceFactory.create(module, retrofitProvider));
    // The saved-wall factory is unscoped and unchecked, so a null ColorWall is passed to the repo
    // as it is.
    Provider<ColorWallRepo> colorWallRepoProvider = DoubleCheck.provider(ColorWallRepo_Factory.create(colorApplicationProvider, contextProvider, ColorWallModule_ProvideColorWallFactory.create(module), colorWallServiceProvider));
    Provider<ColorWallView> colorWallViewProvider = DoubleCheck.provider(ColorWallModule_ColorWallViewFactory.create(module));
    this.colorWallPresenterProvider = DoubleCheck.provider(ColorWallPresenter_Factory.create(contextProvider, colorWallRepoProvider, colorWallViewProvider));
  }

  @Override
  public void inject(ColorWallFragment colorWallFragment) {
    // The first inject call builds the whole chain; later calls reuse the same presenter.
    ColorWallFragment_MembersInjector.injectPresenter(colorWallFragment, colorWallPresenterProvider.get());
  }

  /**
   * homeComponent and colorWallModule are both mandatory: the setters reject null at once, and
   * build() throws IllegalStateException if either was never set.
   */
  private static final class Builder implements ColorWallComponent.Builder {
    private HomeComponent homeComponent;

    private ColorWallModule colorWallModule;

    @Override
    public ColorWallComponent build() {
      if (colorWallModule == null)  {
        throw new IllegalStateException(ColorWallModule.class.getCanonicalName() + " must be set");
      }
      if (homeComponent == null)  {
        throw new IllegalStateException(HomeComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerColorWallComponent(this);
    }

    @Override
    public Builder homeComponent(HomeComponent homeComponent) {
      this.homeComponent = Preconditions.checkNotNull(homeComponent);
      return this;
    }

    @Override
    public Builder colorWallModule(ColorWallModule colorWallModule) {
      this.colorWallModule = Preconditions.checkNotNull(colorWallModule);
      return this;
    }
  }
}
