/*
 * Builds SearchBoxDataStore objects from five dependencies: shared preferences, a Paper Book, a
 * Retrofit instance, the application and the search repo. A factory instance holds providers and
 * resolves all five on every get(), so each call constructs a new data store. Any sharing comes
 * only from the providers themselves. The static newSearchBoxDataStore skips providers for callers
 * that already hold the values.
 */
package com.garbetor.coloryourworld.search.data;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.base.ColorApplication;

import dagger.internal.Factory;

import io.paperdb.Book;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SearchBoxDataStore_Factory implements Factory<SearchBoxDataStore> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Book> paperBookProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<ColorApplication> colorApplicationProvider;

  private final Provider<SearchRepo> searchRepoProvider;

  public SearchBoxDataStore_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Book> paperBookProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<ColorApplication> colorApplicationProvider,
      Provider<SearchRepo> searchRepoProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.paperBookProvider = paperBookProvider;
    this.retrofitProvider = retrofitProvider;
    this.colorApplicationProvider = colorApplicationProvider;
    this.searchRepoProvider = searchRepoProvider;
  }

  /**
   * No caching: two get() calls yield two distinct SearchBoxDataStore objects, though they may
   * share dependencies if the providers are scoped.
   */
  @Override
  public SearchBoxDataStore get() {
    return provideInstance(
        sharedPreferencesProvider,
        paperBookProvider,
        retrofitProvider,
        colorApplicationProvider,
        searchRepoProvider);
  }

  /**
   * Providers are resolved left to right in argument order, so if the Retrofit provider throws,
   * the application and search repo providers are never asked.
   */
  public static SearchBoxDataStore provideInstance(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Book> paperBookProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<ColorApplication> colorApplicationProvider,
      Provider<SearchRepo> searchRepoProvider) {
    return new SearchBoxDataStore(
        sharedPreferencesProvider.get(),
        paperBookProvider.get(),
        retrofitProvider.get(),
        colorApplicationProvider.get(),
        searchRepoProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static SearchBoxDataStore_Factory create(
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Book> paperBookProvider,
      Provider<Retrofit> retrofitProvider,
      Provider<ColorApplication> colorApplicationProvider,
      Provider<SearchRepo> searchRepoProvider) {
    return new SearchBoxDataStore_Factory(
        sharedPreferencesProvider,
        paperBookProvider,
        retrofitProvider,
        colorApplicationProvider,
        searchRepoProvider);
  }

  /**
   * Makes the same constructor call as provideInstance, but with ready values.
   */
  public static SearchBoxDataStore newSearchBoxDataStore(
      SharedPreferences sharedPreferences,
      Book paperBook,
      Retrofit retrofit,
      ColorApplication colorApplication,
      SearchRepo searchRepo) {
    return new SearchBoxDataStore(
        sharedPreferences, paperBook, retrofit, colorApplication, searchRepo);
  }
}
