/*
 * Assembles a HomeRepo from the application object and a FavoritePaperRepo by passing both to
 * AppConfigModule.provideHomeRepo. get() takes each dependency from its provider at call time,
 * create() wraps the two providers, and proxyProvideHomeRepo takes ready instances for callers
 * that already hold them.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppConfigModule_ProvideHomeRepoFactory implements Factory<HomeRepo> {
  private final Provider<ColorApplication> colorApplicationProvider;

  private final Provider<FavoritePaperRepo> favoriteRepoProvider;

  public AppConfigModule_ProvideHomeRepoFactory(
      Provider<ColorApplication> colorApplicationProvider,
      Provider<FavoritePaperRepo> favoriteRepoProvider) {
    this.colorApplicationProvider = colorApplicationProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
  }

  @Override
  public HomeRepo get() {
    return provideInstance(colorApplicationProvider, favoriteRepoProvider);
  }

  public static HomeRepo provideInstance(
      Provider<ColorApplication> colorApplicationProvider,
      Provider<FavoritePaperRepo> favoriteRepoProvider) {
    // Java evaluates arguments left to right, so on every call the application is obtained before
    // the FavoritePaperRepo.
    return proxyProvideHomeRepo(colorApplicationProvider.get(), favoriteRepoProvider.get());
  }

  public static AppConfigModule_ProvideHomeRepoFactory create(
      Provider<ColorApplication> colorApplicationProvider,
      Provider<FavoritePaperRepo> favoriteRepoProvider) {
    return new AppConfigModule_ProvideHomeRepoFactory(colorApplicationProvider, favoriteRepoProvider);
  }

  /**
   * Fails with a NullPointerException if the module returns null, so dependents never receive a
   * missing HomeRepo.
   */
  public static HomeRepo proxyProvideHomeRepo(ColorApplication colorApplication, FavoritePaperRepo favoriteRepo) {
    return Preconditions.checkNotNull(AppConfigModule.provideHomeRepo(colorApplication, favoriteRepo), "Cannot return null from a non-@Nullable @Provides method");
  }
}
