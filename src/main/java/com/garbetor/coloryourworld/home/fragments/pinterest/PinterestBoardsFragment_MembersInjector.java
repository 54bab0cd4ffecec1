/*
 * Writes the PinterestRepo, SharedPreferences and Pinterest board list fields of a
 * PinterestBoardsFragment. injectMembers resolves all three providers stored at construction and
 * assigns the results directly. DaggerPinterestBoardsComponent instead calls the static methods
 * with values it has built or null-checked itself.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class PinterestBoardsFragment_MembersInjector implements MembersInjector<PinterestBoardsFragment> {
  private final Provider<PinterestRepo> repoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<List<MappedPinterestBoard>> pinterestBoardsProvider;

  public PinterestBoardsFragment_MembersInjector(
      Provider<PinterestRepo> repoProvider, 
      Provider<SharedPreferences> sharedPreferencesProvider, 
      Provider<List<MappedPinterestBoard>> pinterestBoardsProvider) {
    this.repoProvider = repoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.pinterestBoardsProvider = pinterestBoardsProvider;
  }

  public static MembersInjector<PinterestBoardsFragment> create(
      Provider<PinterestRepo> repoProvider, 
      Provider<SharedPreferences> sharedPreferencesProvider, 
      Provider<List<MappedPinterestBoard>> pinterestBoardsProvider) {
    return new PinterestBoardsFragment_MembersInjector(repoProvider, sharedPreferencesProvider, pinterestBoardsProvider);
  }

  @Override
  public void injectMembers(PinterestBoardsFragment instance) {
    // Order matters only on failure: a throwing provider leaves earlier fields set and later ones
    // untouched.
    instance.repo = repoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    // The list is assigned without copying, so the field refers to the very object the provider
    // returned.
    instance.pinterestBoards = pinterestBoardsProvider.get();
  }

  /**
   * Each static injector is a single assignment with no check, so a null argument becomes the
   * field value.
   */
  public static void injectRepo(PinterestBoardsFragment instance, PinterestRepo repo) {
    instance.repo = repo;
  }

  public static void injectSharedPreferences(PinterestBoardsFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPinterestBoards(PinterestBoardsFragment instance, List<MappedPinterestBoard> pinterestBoards) {
    instance.pinterestBoards = pinterestBoards;
  }
}
