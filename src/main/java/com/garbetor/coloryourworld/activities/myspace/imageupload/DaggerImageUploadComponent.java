/*
 * Builds a component that fills an ImageUploader's Retrofit field from a parent AppComponent. The
 * caller must pass a non-null AppComponent to the builder before build(). After that, inject asks
 * the parent for its Retrofit on every call.
 */
package com.garbetor.coloryourworld.activities.myspace.imageupload;

import com.garbetor.coloryourworld.base.di.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerImageUploadComponent implements ImageUploadComponent {
  private AppComponent appComponent;

  private DaggerImageUploadComponent(Builder builder) {
    initialize(builder);
  }

  public static ImageUploadComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(ImageUploader imageUploader) {
    injectImageUploader(imageUploader);
  }

  /**
   * Throws a NullPointerException with the given message if the parent returns a null Retrofit, so
   * this path never stores null in the uploader.
   */
  private ImageUploader injectImageUploader(ImageUploader instance) {
    ImageUploader_MembersInjector.injectRetrofit(instance, Preconditions.checkNotNull(appComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private static final class Builder implements ImageUploadComponent.Builder {
    private AppComponent appComponent;

    @Override
    public ImageUploadComponent build() {
      // Without this check, a missing parent would only show up later, as a NullPointerException
      // on the first inject.
      if(appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerImageUploadComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent component) {
      this.appComponent = Preconditions.checkNotNull(component);
      return this;
    }
  }
}
