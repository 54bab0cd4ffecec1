/*
 * Turns a Retrofit instance into a SearchService through SearchModule.provideSearchService. get()
 * resolves the Retrofit provider each time, and a null module result throws NullPointerException.
 */
package com.garbetor.coloryourworld.search.di;

import com.garbetor.coloryourworld.network.search.SearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchModule_ProvideSearchServiceFactory implements Factory<SearchService> {
  private final Provider<Retrofit> retrofitProvider;

  public SearchModule_ProvideSearchServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Uncached: every call resolves Retrofit and asks the module again; DaggerSearchComponent wraps
   * this factory in DoubleCheck.
   */
  @Override
  public SearchService get() {
    return provideInstance(retrofitProvider);
  }

  public static SearchService provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideSearchService(retrofitProvider.get());
  }

  public static SearchModule_ProvideSearchServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new SearchModule_ProvideSearchServiceFactory(retrofitProvider);
  }

  /**
   * Usable with a ready Retrofit, bypassing the provider.
   */
  public static SearchService proxyProvideSearchService(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        SearchModule.provideSearchService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
