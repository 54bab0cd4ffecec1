/*
 * Writes the SharedPreferences and PinterestRepo fields of a MyAccountFragment. injectMembers
 * reads both providers kept from construction. DaggerMyAccountComponent instead uses the static
 * methods to set each field from values it resolved itself.
 */
package com.garbetor.coloryourworld.home.fragments.myaccount;

import android.content.SharedPreferences;

import com.garbetor.coloryourworld.home.fragments.pinterest.PinterestRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAccountFragment_MembersInjector implements MembersInjector<MyAccountFragment> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<PinterestRepo> repoProvider;

  public MyAccountFragment_MembersInjector(
      Provider<SharedPreferences> sharedPreferencesProvider, 
      Provider<PinterestRepo> repoProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.repoProvider = repoProvider;
  }

  public static MembersInjector<MyAccountFragment> create(
      Provider<SharedPreferences> sharedPreferencesProvider, 
      Provider<PinterestRepo> repoProvider) {
    return new MyAccountFragment_MembersInjector(sharedPreferencesProvider, repoProvider);
  }

  @Override
  public void injectMembers(MyAccountFragment instance) {
    // SharedPreferences is assigned before the repo, and each call takes a fresh get from both
    // providers.
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.repo = repoProvider.get();
  }

  /**
   * Plain assignment with no null check; DaggerMyAccountComponent null-checks the
   * SharedPreferences it passes here.
   */
  public static void injectSharedPreferences(MyAccountFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectRepo(MyAccountFragment instance, PinterestRepo repo) {
    instance.repo = repo;
  }
}
