/*
 * Fills the suggestionsRepo field of a SuggestedColorsFragment from a Provider. injectMembers asks
 * the provider for a value on every call, while the static injectSuggestionsRepo lets a component
 * assign a repository it already holds.
 */
package com.garbetor.coloryourworld.colordetail.suggestions;

import com.garbetor.coloryourworld.colordetail.data.SuggestionsRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SuggestedColorsFragment_MembersInjector implements MembersInjector<SuggestedColorsFragment> {
  private final Provider<SuggestionsRepo> suggestionsRepoProvider;

  public SuggestedColorsFragment_MembersInjector(Provider<SuggestionsRepo> suggestionsRepoProvider) {
    this.suggestionsRepoProvider = suggestionsRepoProvider;
  }

  public static MembersInjector<SuggestedColorsFragment> create(
      Provider<SuggestionsRepo> suggestionsRepoProvider) {
    return new SuggestedColorsFragment_MembersInjector(suggestionsRepoProvider);
  }

  @Override
  public void injectMembers(SuggestedColorsFragment instance) {
    injectSuggestionsRepo(instance, suggestionsRepoProvider.get());
  }

  public static void injectSuggestionsRepo(
      SuggestedColorsFragment instance, SuggestionsRepo suggestionsRepo) {
    // The field is assigned directly, so it must be visible from this package rather than private.
    instance.suggestionsRepo = suggestionsRepo;
  }
}
