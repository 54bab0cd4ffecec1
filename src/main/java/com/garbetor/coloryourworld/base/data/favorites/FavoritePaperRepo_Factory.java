/*
 * Builds a FavoritePaperRepo from a Book that comes from an injected Provider, either lazily
 * through get() or directly from an existing Book through the static helper.
 */
package com.garbetor.coloryourworld.base.data.favorites;

import dagger.internal.Factory;

import io.paperdb.Book;

import javax.inject.Provider;

public final class FavoritePaperRepo_Factory implements Factory<FavoritePaperRepo> {
  private final Provider<Book> favoriteBookProvider;

  public FavoritePaperRepo_Factory(Provider<Book> favoriteBookProvider) {
    this.favoriteBookProvider = favoriteBookProvider;
  }

  /**
   * Each call asks the provider for a Book and constructs a new FavoritePaperRepo, so this factory
   * caches no instance.
   */
  @Override
  public FavoritePaperRepo get() {
    return provideInstance(favoriteBookProvider);
  }

  public static FavoritePaperRepo provideInstance(Provider<Book> favoriteBookProvider) {
    return new FavoritePaperRepo(favoriteBookProvider.get());
  }

  public static FavoritePaperRepo_Factory create(Provider<Book> favoriteBookProvider) {
    return new FavoritePaperRepo_Factory(favoriteBookProvider);
  }

  public static FavoritePaperRepo newFavoritePaperRepo(Book favoriteBook) {
    return new FavoritePaperRepo(favoriteBook);
  }
}
