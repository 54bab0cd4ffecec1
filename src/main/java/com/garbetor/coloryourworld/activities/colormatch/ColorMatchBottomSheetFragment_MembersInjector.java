/*
 * Dagger members injector with one provider that sets the repo field of
 * ColorMatchBottomSheetFragment. injectMembers reads the provider on each call and passes the
 * value to the static injectRepo.
 */
package com.garbetor.coloryourworld.activities.colormatch;

import com.garbetor.coloryourworld.activities.colormatch.data.ColorMatchRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ColorMatchBottomSheetFragment_MembersInjector implements MembersInjector<ColorMatchBottomSheetFragment> {
  private final Provider<ColorMatchRepo> repoProvider;

  public ColorMatchBottomSheetFragment_MembersInjector(Provider<ColorMatchRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  public static MembersInjector<ColorMatchBottomSheetFragment> create(
      Provider<ColorMatchRepo> repoProvider) {
    return new ColorMatchBottomSheetFragment_MembersInjector(repoProvider);
  }

  /**
   * Asks the provider for a value each time this runs.
   */
  @Override
  public void injectMembers(ColorMatchBottomSheetFragment instance) {
    injectRepo(instance, repoProvider.get());
  }

  /**
   * Writes the field directly; no null check is made.
   */
  public static void injectRepo(ColorMatchBottomSheetFragment instance, ColorMatchRepo repo) {
    instance.repo = repo;
  }
}
