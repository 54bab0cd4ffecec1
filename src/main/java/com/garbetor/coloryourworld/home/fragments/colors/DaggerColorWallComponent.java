package com.garbetor.coloryourworld.home.fragments.colors;

import com.garbetor.coloryourworld.home.di.HomeComponent;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class DaggerColorWallComponent implements ColorWallComponent {
  private DaggerColorWallComponent(Builder builder) {

  }

  public static ColorWallComponent.Builder builder() {
    return new DaggerColorWallComponent.Builder();
  }

  @Override
  public void inject(ColorWallFragment colorWallFragment) {
  }

  /**
   * homeComponent is mandatory: the setter rejects null at once, and build() throws
   * IllegalStateException if it was never set. The colorWallModule argument is neither stored nor
   * checked, so null is accepted there.
   */
  private static final class Builder implements ColorWallComponent.Builder {
    private HomeComponent homeComponent;

    @Override
    public ColorWallComponent build() {
      if (homeComponent == null)  {
        throw new IllegalStateException(HomeComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerColorWallComponent(this);
    }

    @Override
    public Builder homeComponent(HomeComponent homeComponent) {
      this.homeComponent = Preconditions.checkNotNull(homeComponent);
      return this;
    }

    @Override
    public Builder colorWallModule(ColorWallModule colorWallModule) {
      return this;
    }
  }
}
