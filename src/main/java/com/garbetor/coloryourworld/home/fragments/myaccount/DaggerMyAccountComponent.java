/*
 * Builds a MyAccountComponent that fills a MyAccountFragment from a parent HomeComponent. The
 * builder must receive the HomeComponent before build is called. inject then copies
 * SharedPreferences from the parent and creates a PinterestRepo around the parent's
 * ColorApplication. Each parent value passes a null check that throws with the shown message
 * instead of injecting null.
 */
package com.garbetor.coloryourworld.home.fragments.myaccount;

import com.garbetor.coloryourworld.home.di.HomeComponent;
import com.garbetor.coloryourworld.home.fragments.pinterest.PinterestRepo;

import dagger.internal.Preconditions;

public final class DaggerMyAccountComponent implements MyAccountComponent {
  private HomeComponent homeComponent;

  private DaggerMyAccountComponent(Builder builder) {  
    initialize(builder);
  }

  public static MyAccountComponent.Builder builder() {  
    return new Builder();
  }

  /**
   * Creates a new PinterestRepo on every call, so each injected fragment gets its own repo rather
   * than a shared one.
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
  public void inject(MyAccountFragment myAccountFragment) {
    injectMyAccountFragment(myAccountFragment);
  }

  /**
   * SharedPreferences is checked and set before the repo is built. A null from the parent
   * therefore stops injection before any PinterestRepo is created.
   */
  private MyAccountFragment injectMyAccountFragment(MyAccountFragment instance) {
    MyAccountFragment_MembersInjector.injectSharedPreferences(instance, Preconditions.checkNotNull(
        homeComponent.sharedPreferences(), 
        "Cannot return null from a non-@Nullable component method"));
    MyAccountFragment_MembersInjector.injectRepo(instance, getPinterestRepo());
    return instance;
  }

  private static final class Builder implements MyAccountComponent.Builder {
    private HomeComponent homeComponent;

    @Override
    public MyAccountComponent build() {
      // build fails with IllegalStateException when homeComponent was never set. A null argument
      // is already rejected inside homeComponent itself.
      if (homeComponent == null) {
        throw new IllegalStateException(HomeComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyAccountComponent(this);
    }

    /**
     * Returns the builder without storing the module, so the module passed here has no effect on
     * what gets injected.
     */
    @Override
    public Builder myAccountModule(MyAccountModule myAccountModule) {
      return this;
    }

    @Override
    public Builder homeComponent(HomeComponent homeComponent) {
      this.homeComponent = Preconditions.checkNotNull(homeComponent);
      return this;
    }
  }
}
