/*
 * Produces a SearchRepo by resolving four providers and handing their values to
 * SearchModule.provideSearchRepo: the application, search service, typeahead service and favorites
 * repo. get() runs that chain on every call with no caching of its own. Single-instance behaviour
 * needs an outer wrapper, as DoubleCheck provides in DaggerSearchComponent. A null result from the
 * module becomes a NullPointerException.
 */
package com.garbetor.coloryourworld.search.di;

import com.garbetor.coloryourworld.base.ColorApplication;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.network.search.SearchService;
import com.garbetor.coloryourworld.network.typeahead.TypeaheadService;
import com.garbetor.coloryourworld.search.data.SearchRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchRepoFactory implements Factory<SearchRepo> {
  private final Provider<ColorApplication> colorApplicationProvider;

  private final Provider<SearchService> searchServiceProvider;

  private final Provider<TypeaheadService> typeaheadServiceProvider;

  private final Provider<FavoritePaperRepo> favoritePaperRepoProvider;

  public SearchModule_ProvideSearchRepoFactory(
      Provider<ColorApplication> colorApplicationProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<TypeaheadService> typeaheadServiceProvider,
      Provider<FavoritePaperRepo> favoritePaperRepoProvider) {
    this.colorApplicationProvider = colorApplicationProvider;
    this.searchServiceProvider = searchServiceProvider;
    this.typeaheadServiceProvider = typeaheadServiceProvider;
    this.favoritePaperRepoProvider = favoritePaperRepoProvider;
  }

  /**
   * Each call invokes the module method again and may create new services if their providers are
   * unscoped.
   */
  @Override
  public SearchRepo get() {
    return provideInstance(
        colorApplicationProvider,
        searchServiceProvider,
        typeaheadServiceProvider,
        favoritePaperRepoProvider);
  }

  /**
   * Providers are resolved in argument order, so if the search service provider fails, the
   * typeahead and favorites providers are never asked.
   */
  public static SearchRepo provideInstance(
      Provider<ColorApplication> colorApplicationProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<TypeaheadService> typeaheadServiceProvider,
      Provider<FavoritePaperRepo> favoritePaperRepoProvider) {
    return proxyProvideSearchRepo(
        colorApplicationProvider.get(),
        searchServiceProvider.get(),
        typeaheadServiceProvider.get(),
        favoritePaperRepoProvider.get());
  }

  /**
   * Only stores the providers; they may still be unresolved when this is called.
   */
  public static SearchModule_ProvideSearchRepoFactory create(
      Provider<ColorApplication> colorApplicationProvider,
      Provider<SearchService> searchServiceProvider,
      Provider<TypeaheadService> typeaheadServiceProvider,
      Provider<FavoritePaperRepo> favoritePaperRepoProvider) {
    return new SearchModule_ProvideSearchRepoFactory(
        colorApplicationProvider,
        searchServiceProvider,
        typeaheadServiceProvider,
        favoritePaperRepoProvider);
  }

  /**
   * Entry point for callers holding concrete values; the module's return is checked for null
   * before it is handed back.
   */
  public static SearchRepo proxyProvideSearchRepo(
      ColorApplication colorApplication,
      SearchService searchService,
      TypeaheadService typeaheadService,
      FavoritePaperRepo favoritePaperRepo) {
    return Preconditions.checkNotNull(
        SearchModule.provideSearchRepo(
            colorApplication, searchService, typeaheadService, favoritePaperRepo),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
