/*
 * Turns a Retrofit instance into a TypeaheadService through SearchModule.provideTypeaheadService.
 * get() resolves the Retrofit provider each time, and a null module result becomes a
 * NullPointerException.
 */
package com.garbetor.coloryourworld.search.di;

import com.garbetor.coloryourworld.network.typeahead.TypeaheadService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchModule_ProvideTypeaheadServiceFactory implements Factory<TypeaheadService> {
  private final Provider<Retrofit> retrofitProvider;

  public SearchModule_ProvideTypeaheadServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Holds nothing beyond the provider, so repeated calls build again unless wrapped. In
   * DaggerSearchComponent it shares thdRetrofitProvider with the search service factory.
   */
  @Override
  public TypeaheadService get() {
    return provideInstance(retrofitProvider);
  }

  public static TypeaheadService provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideTypeaheadService(retrofitProvider.get());
  }

  public static SearchModule_ProvideTypeaheadServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new SearchModule_ProvideTypeaheadServiceFactory(retrofitProvider);
  }

  /**
   * Lets callers with a Retrofit already in hand skip the provider.
   */
  public static TypeaheadService proxyProvideTypeaheadService(Retrofit retrofit) {
    return Preconditions.checkNotNull(
        SearchModule.provideTypeaheadService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
