/*
 * Builds the ColorMatchRepo for the camera component by pulling the application and the
 * ColorMatchService from their providers and passing them to
 * CameraActivityModule.provideColorMatchRepo. get() delegates to provideInstance, which resolves
 * both providers, and then to the proxy method, which rejects a null result.
 */
package com.garbetor.coloryourworld.di;

import com.garbetor.coloryourworld.activities.colormatch.data.ColorMatchRepo;
import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.network.colormatch.ColorMatchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CameraActivityModule_ProvideColorMatchRepoFactory implements Factory<ColorMatchRepo> {
  private final Provider<ColorApplication> colorApplicationProvider;

  private final Provider<ColorMatchService> serviceProvider;

  public CameraActivityModule_ProvideColorMatchRepoFactory(
      Provider<ColorApplication> colorApplicationProvider,
      Provider<ColorMatchService> serviceProvider) {
    this.colorApplicationProvider = colorApplicationProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ColorMatchRepo get() {
    return provideInstance(colorApplicationProvider, serviceProvider);
  }

  public static ColorMatchRepo provideInstance(
      Provider<ColorApplication> colorApplicationProvider,
      Provider<ColorMatchService> serviceProvider) {
    // Both providers are resolved on every call. Any caching depends on how the caller wraps this
    // factory, as DaggerCameraActivityComponent does with DoubleCheck.
    return proxyProvideColorMatchRepo(colorApplicationProvider.get(), serviceProvider.get());
  }

  public static CameraActivityModule_ProvideColorMatchRepoFactory create(
      Provider<ColorApplication> colorApplicationProvider,
      Provider<ColorMatchService> serviceProvider) {
    return new CameraActivityModule_ProvideColorMatchRepoFactory(colorApplicationProvider, serviceProvider);
  }

  public static ColorMatchRepo proxyProvideColorMatchRepo(ColorApplication colorApplication,
      ColorMatchService service) {
    // If the module method returns null, this throws NullPointerException with the given message,
    // so the null never reaches the repository's users.
    return Preconditions.checkNotNull(CameraActivityModule.provideColorMatchRepo(colorApplication, service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
