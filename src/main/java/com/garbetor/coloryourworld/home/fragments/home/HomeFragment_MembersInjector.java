/*
 * Writes a HomeFragment's dependency fields from Dagger providers. The providers are captured
 * once, through create or the constructor. Each injectMembers call then pulls one value from each
 * provider and stores it straight into the matching fragment field. The static inject methods set
 * one field from a value that is already resolved, so a component can fill the fragment without
 * holding providers. No path checks for null, so whatever a provider or caller passes ends up in
 * the field.
 */
package com.garbetor.coloryourworld.home.fragments.home;

import android.content.SharedPreferences;

import com.squareup.picasso.Picasso;
import com.garbetor.coloryourworld.base.data.favorites.FavoritePaperRepo;
import com.garbetor.coloryourworld.base.environment.HomePageCardOrderRepo;
import com.garbetor.coloryourworld.base.startup.prefetch.HomeRepo;
import com.garbetor.coloryourworld.shared.data.pinterest.MappedPinterestBoard;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  /**
   * Held for the injector's lifetime, and get is called on it again at every injectMembers call.
   * Whether fragments share one instance therefore depends on how the provider is bound.
   */
  private final Provider<HomePageCardOrderRepo> cardOrderRepoProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<HomeRepo> homeRepoProvider;

  private final Provider<FavoritePaperRepo> favoriteRepoProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<List<MappedPinterestBoard>> pinterestBoardsProvider;

  public HomeFragment_MembersInjector(
      Provider<HomePageCardOrderRepo> cardOrderRepoProvider, 
      Provider<Picasso> picassoProvider, 
      Provider<HomeRepo> homeRepoProvider, 
      Provider<FavoritePaperRepo> favoriteRepoProvider, 
      Provider<SharedPreferences> sharedPreferencesProvider, 
      Provider<List<MappedPinterestBoard>> pinterestBoardsProvider) {
    this.cardOrderRepoProvider = cardOrderRepoProvider;
    this.picassoProvider = picassoProvider;
    this.homeRepoProvider = homeRepoProvider;
    this.favoriteRepoProvider = favoriteRepoProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.pinterestBoardsProvider = pinterestBoardsProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomePageCardOrderRepo> cardOrderRepoProvider, 
      Provider<Picasso> picassoProvider, 
      Provider<HomeRepo> homeRepoProvider, 
      Provider<FavoritePaperRepo> favoriteRepoProvider, 
      Provider<SharedPreferences> sharedPreferencesProvider, 
      Provider<List<MappedPinterestBoard>> pinterestBoardsProvider) {
    return new HomeFragment_MembersInjector(cardOrderRepoProvider, picassoProvider, homeRepoProvider, favoriteRepoProvider, sharedPreferencesProvider, pinterestBoardsProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Fields are assigned in declaration order, with one get per provider. If a provider throws,
    // the fields before it are already set and the ones after it keep their previous values.
    instance.cardOrderRepo = cardOrderRepoProvider.get();
    instance.picasso = picassoProvider.get();
    instance.homeRepo = homeRepoProvider.get();
    instance.favoriteRepo = favoriteRepoProvider.get();
    instance.sharedPreferences = sharedPreferencesProvider.get();
    instance.pinterestBoards = pinterestBoardsProvider.get();
  }

  /**
   * Each static injector below is a plain field assignment with no provider and no check, for
   * callers that already hold the value.
   */
  public static void injectCardOrderRepo(HomeFragment instance, HomePageCardOrderRepo cardOrderRepo) {
    instance.cardOrderRepo = cardOrderRepo;
  }

  public static void injectPicasso(HomeFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectHomeRepo(HomeFragment instance, HomeRepo homeRepo) {
    instance.homeRepo = homeRepo;
  }

  public static void injectFavoriteRepo(HomeFragment instance, FavoritePaperRepo favoriteRepo) {
    instance.favoriteRepo = favoriteRepo;
  }

  public static void injectSharedPreferences(HomeFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectPinterestBoards(HomeFragment instance, List<MappedPinterestBoard> pinterestBoards) {
    instance.pinterestBoards = pinterestBoards;
  }
}
