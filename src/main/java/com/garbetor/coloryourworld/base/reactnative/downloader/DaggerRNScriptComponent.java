/*
 * Wires a Retrofit instance from an AppComponent into RNScriptDownloader objects. Callers must go
 * through builder(), then appComponent(...), then build(), then inject. build refuses to run
 * without an AppComponent, and inject reads retrofit from that component on every call and writes
 * it into the downloader through the members injector's static setter.
 */
package com.garbetor.coloryourworld.base.reactnative.downloader;

import com.garbetor.coloryourworld.base.di.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerRNScriptComponent implements RNScriptComponent {
  private AppComponent appComponent;

  private DaggerRNScriptComponent(Builder builder) {
    initialize(builder);
  }

  public static RNScriptComponent.Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(RNScriptDownloader downloader) {
    injectRNScriptDownloader(downloader);
  }

  private RNScriptDownloader injectRNScriptDownloader(RNScriptDownloader instance) {
    // A null Retrofit from the AppComponent fails here with the given message instead of leaving
    // the downloader with a null field.
    RNScriptDownloader_MembersInjector.injectRetrofit(
        instance, 
        Preconditions.checkNotNull(
            appComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private static final class Builder implements RNScriptComponent.Builder {
    private AppComponent appComponent;

    @Override
    public RNScriptComponent build() {
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRNScriptComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
