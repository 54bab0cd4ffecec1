/*
 * Supplies the search Paper Book by calling SearchModule.provideSearchBook and rejects a null
 * result with NullPointerException. One stateless shared instance serves every caller.
 */
package com.garbetor.coloryourworld.search.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.paperdb.Book;

public final class SearchModule_ProvideSearchBookFactory implements Factory<Book> {
  private static final SearchModule_ProvideSearchBookFactory INSTANCE =
      new SearchModule_ProvideSearchBookFactory();

  /**
   * Calls the module each time; caching comes only from a wrapper such as DoubleCheck.
   */
  @Override
  public Book get() {
    return provideInstance();
  }

  public static Book provideInstance() {
    return proxyProvideSearchBook();
  }

  public static SearchModule_ProvideSearchBookFactory create() {
    return INSTANCE;
  }

  public static Book proxyProvideSearchBook() {
    return Preconditions.checkNotNull(
        SearchModule.provideSearchBook(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
