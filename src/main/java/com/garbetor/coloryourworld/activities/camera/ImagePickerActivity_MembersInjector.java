/*
 * Dagger members injector that assigns the six injected fields of ImagePickerActivity from their
 * providers. injectMembers reads each provider once and hands each value to a public static
 * setter. The setters can also be called directly to set a single field.
 */
package com.garbetor.coloryourworld.activities.camera;

import android.content.SharedPreferences;

import com.squareup.picasso.Picasso;
import com.garbetor.coloryourworld.base.appconfig.AppConfigManager;
import com.garbetor.coloryourworld.base.environment.EnvironmentRepo;
import com.garbetor.coloryourworld.home.fragments.pinterest.PinterestRepo;
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class ImagePickerActivity_MembersInjector implements MembersInjector<ImagePickerActivity> {
  private final Provider<EnvironmentRepo> envRepoProvider;

  private final Provider<AppConfigManager> appConfigManagerProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<List<MappedPinterestBoard>> pinterestBoardsProvider;

  private final Provider<PinterestRepo> repoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Only stores the providers; no get() is called until injectMembers runs, so building the
   * injector creates none of the dependencies.
   */
  public ImagePickerActivity_MembersInjector(Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider, Provider<Picasso> picassoProvider,
      Provider<List<MappedPinterestBoard>> pinterestBoardsProvider,
      Provider<PinterestRepo> repoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.envRepoProvider = envRepoProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.picassoProvider = picassoProvider;
    this.pinterestBoardsProvider = pinterestBoardsProvider;
    this.repoProvider = repoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static factory equivalent to the constructor; the arguments must keep this order, since three
   * providers share no type that would catch a swap of the lists.
   */
  public static MembersInjector<ImagePickerActivity> create(
      Provider<EnvironmentRepo> envRepoProvider,
      Provider<AppConfigManager> appConfigManagerProvider, Provider<Picasso> picassoProvider,
      Provider<List<MappedPinterestBoard>> pinterestBoardsProvider,
      Provider<PinterestRepo> repoProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ImagePickerActivity_MembersInjector(envRepoProvider, appConfigManagerProvider, picassoProvider, pinterestBoardsProvider, repoProvider, sharedPreferencesProvider);
  }

  /**
   * Calls get() on every provider on each call, in this fixed order; whether the same instance is
   * returned each time depends on the provider, not on this class.
   */
  @Override
  public void injectMembers(ImagePickerActivity instance) {
    injectEnvRepo(instance, envRepoProvider.get());
    injectAppConfigManager(instance, appConfigManagerProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectPinterestBoards(instance, pinterestBoardsProvider.get());
    injectRepo(instance, repoProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Each setter writes one field directly; the target field must be accessible from this package,
   * so making it private would break compilation here.
   */
  public static void injectEnvRepo(ImagePickerActivity instance, EnvironmentRepo envRepo) {
    instance.envRepo = envRepo;
  }

  public static void injectAppConfigManager(ImagePickerActivity instance,
      AppConfigManager appConfigManager) {
    instance.appConfigManager = appConfigManager;
  }

  public static void injectPicasso(ImagePickerActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  /**
   * The list is assigned as received; this class neither copies it nor checks it for null or
   * emptiness.
   */
  public static void injectPinterestBoards(ImagePickerActivity instance,
      List<MappedPinterestBoard> pinterestBoards) {
    instance.pinterestBoards = pinterestBoards;
  }

  public static void injectRepo(ImagePickerActivity instance, PinterestRepo repo) {
    instance.repo = repo;
  }

  public static void injectSharedPreferences(ImagePickerActivity instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
