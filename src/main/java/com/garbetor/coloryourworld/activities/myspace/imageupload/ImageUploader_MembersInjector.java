/*
 * Sets the Retrofit field of an ImageUploader from a provider, and reads the provider again on
 * each injectMembers call.
 */
package com.garbetor.coloryourworld.activities.myspace.imageupload;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ImageUploader_MembersInjector implements MembersInjector<ImageUploader> {
  private final Provider<Retrofit> retrofitProvider;

  public ImageUploader_MembersInjector(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<ImageUploader> create(Provider<Retrofit> retrofitProvider) {
    return new ImageUploader_MembersInjector(retrofitProvider);
  }

  @Override
  public void injectMembers(ImageUploader instance) {
    injectRetrofit(instance, retrofitProvider.get());
  }

  /**
   * Static, so a component that already holds a Retrofit can pass it straight in, as
   * DaggerImageUploadComponent does, without wrapping it in a provider.
   */
  public static void injectRetrofit(ImageUploader instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }
}
