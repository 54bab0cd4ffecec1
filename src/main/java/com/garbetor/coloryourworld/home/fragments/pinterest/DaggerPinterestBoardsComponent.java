/*
 * Builds a PinterestBoardsComponent that fills a PinterestBoardsFragment from a parent
 * HomeComponent. Build requires the HomeComponent. inject then sets a new PinterestRepo made from
 * the parent's ColorApplication, along with the parent's SharedPreferences and its list of
 * Pinterest boards. Every parent value is null-checked with the shown message before it is
 * assigned.
 */
package com.garbetor.coloryourworld.home.fragments.pinterest;

import com.garbetor.coloryourworld.home.di.HomeComponent;

import dagger.internal.Preconditions;

public final class DaggerPinterestBoardsComponent implements PinterestBoardsComponent {
  private HomeComponent homeComponent;

  private DaggerPinterestBoardsComponent(Builder builder) {  
    initialize(builder);
  }

  public static PinterestBoardsComponent.Builder builder() {  
    return new Builder();
  }

  /**
   * Called once per inject, so each fragment gets its own PinterestRepo.
   */
  private PinterestRepo getPinterestRepo() {
    return new PinterestRepo(Preconditions.checkNotNull(
        homeComponent.getColorApplication(), 
        "Cannot return null from a non-@Nullable component method"));
  }

  private void initialize(final Builder builder) {
    this.homeComponent = builder.homeComponent;
  }

  @Override
  public void inject(PinterestBoardsFragment pinterestBoardsFragment) {
    injectPinterestBoardsFragment(pinterestBoardsFragment);
  }

  /**
   * The repo is built and set first, then the preferences, then the boards. If the parent returns
   * null for the boards, the repo and preferences are already in place when the exception is
   * thrown.
   */
  private PinterestBoardsFragment injectPinterestBoardsFragment(PinterestBoardsFragment instance) {
    PinterestBoardsFragment_MembersInjector.injectRepo(instance, getPinterestRepo());
    PinterestBoardsFragment_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(
        homeComponent.sharedPreferences(), 
        "Cannot return null from a non-@Nullable component method"));
    PinterestBoardsFragment_MembersInjector.injectPinterestBoards(instance, Preconditions.checkNotNull(
        homeComponent.pinterestBoards(), 
        "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private static final class Builder implements PinterestBoardsComponent.Builder {
    private HomeComponent homeComponent;

    @Override
    public PinterestBoardsComponent build() {
      // Throws IllegalStateException naming HomeComponent when it was never set; no component is
      // created in that case.
      if (homeComponent == null) {
        throw new IllegalStateException(HomeComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPinterestBoardsComponent(this);
    }

    /**
     * Returns the builder without storing the module, and injection never reads it.
     */
    @Override
    public Builder pinterestBoardsModule(PinterestBoardsModule pinterestBoardsModule) {
      return this;
    }

    @Override
    public Builder homeComponent(HomeComponent homeComponent) {
      this.homeComponent = Preconditions.checkNotNull(homeComponent);
      return this;
    }
  }
}
