/*
 * Creates an ImageSaver for the activity taken from its provider on each get(), delegating to
 * ImageSearchActivityModule.provideImageSaver. The static proxy passes the result through
 * Preconditions.checkNotNull, so a null becomes a NullPointerException with the non-null @Provides
 * message; create() builds the factory from the activity provider.
 */
package com.yandex.imagesearch;

import android.app.Activity;

import com.yandex.images.ImageSaver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchActivityModule_ProvideImageSaverFactory implements Factory<ImageSaver> {
  private final Provider<Activity> activityProvider;

  public ImageSearchActivityModule_ProvideImageSaverFactory(
      Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ImageSaver get() {
    return proxyProvideImageSaver(activityProvider.get());
  }

  public static ImageSaver proxyProvideImageSaver(Activity activity) {
    return Preconditions.checkNotNull(ImageSearchActivityModule.provideImageSaver(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ImageSearchActivityModule_ProvideImageSaverFactory create(
      Provider<Activity> activityProvider) {
    return new ImageSearchActivityModule_ProvideImageSaverFactory(activityProvider);
  }
}
