/*
 * Sets the retrofit field of an RNScriptDownloader. injectMembers pulls a Retrofit from the stored
 * provider on each call, while the static injectRetrofit lets a caller pass one directly, as
 * DaggerRNScriptComponent does with the value from its AppComponent.
 */
package com.garbetor.coloryourworld.base.reactnative.downloader;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RNScriptDownloader_MembersInjector implements MembersInjector<RNScriptDownloader> {
  private final Provider<Retrofit> retrofitProvider;

  public RNScriptDownloader_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<RNScriptDownloader> create(Provider<Retrofit> retrofitProvider) {    return new RNScriptDownloader_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(RNScriptDownloader instance) {
    injectRetrofit(instance, retrofitProvider.get());
  }

  public static void injectRetrofit(RNScriptDownloader instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
