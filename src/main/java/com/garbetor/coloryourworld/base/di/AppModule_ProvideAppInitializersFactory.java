/*
 * Combines three startup initializers, one each for logging, Paper and Qualtrics, into an
 * AppInitializers object through AppModule.provideAppInitializers. get() resolves all three
 * providers on each call and delegates to the static path, create() only stores the providers, and
 * proxyProvideAppInitializers accepts initializers that are already built.
 */
package com.garbetor.coloryourworld.base.di;

import com.garbetor.coloryourworld.base.startup.AppInitializers;
import com.garbetor.coloryourworld.base.startup.LogInitializer;
import com.garbetor.coloryourworld.base.startup.PaperInitializer;
import com.garbetor.coloryourworld.base.startup.QualtricsInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppInitializersFactory implements Factory<AppInitializers> {
  private final Provider<LogInitializer> logInitializerProvider;

  private final Provider<PaperInitializer> paperInitializerProvider;

  private final Provider<QualtricsInitializer> qualtricsInitializerProvider;

  /**
   * Each provider is stored without being called, so no initializer is obtained until get() runs.
   */
  public AppModule_ProvideAppInitializersFactory(Provider<LogInitializer> logInitializerProvider,
      Provider<PaperInitializer> paperInitializerProvider,
      Provider<QualtricsInitializer> qualtricsInitializerProvider) {
    this.logInitializerProvider = logInitializerProvider;
    this.paperInitializerProvider = paperInitializerProvider;
    this.qualtricsInitializerProvider = qualtricsInitializerProvider;
  }

  @Override
  public AppInitializers get() {
    return provideInstance(logInitializerProvider, paperInitializerProvider, qualtricsInitializerProvider);
  }

  public static AppInitializers provideInstance(Provider<LogInitializer> logInitializerProvider,
      Provider<PaperInitializer> paperInitializerProvider,
      Provider<QualtricsInitializer> qualtricsInitializerProvider) {
    // The providers are called in argument order: logging first, then Paper, then Qualtrics. If an
    // earlier provider throws, the later ones are never asked.
    return proxyProvideAppInitializers(logInitializerProvider.get(), paperInitializerProvider.get(), qualtricsInitializerProvider.get());
  }

  public static AppModule_ProvideAppInitializersFactory create(
      Provider<LogInitializer> logInitializerProvider,
      Provider<PaperInitializer> paperInitializerProvider,
      Provider<QualtricsInitializer> qualtricsInitializerProvider) {
    return new AppModule_ProvideAppInitializersFactory(logInitializerProvider, paperInitializerProvider, qualtricsInitializerProvider);
  }

  /**
   * Rejects a null AppInitializers with a NullPointerException carrying the message below, because
   * the binding is not nullable.
   */
  public static AppInitializers proxyProvideAppInitializers(LogInitializer logInitializer, PaperInitializer paperInitializer, QualtricsInitializer qualtricsInitializer) {
    return Preconditions.checkNotNull(AppModule.provideAppInitializers(logInitializer, paperInitializer, qualtricsInitializer), "Cannot return null from a non-@Nullable @Provides method");
  }
}
