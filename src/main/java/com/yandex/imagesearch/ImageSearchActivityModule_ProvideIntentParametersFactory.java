/*
 * Produces ImageSearchIntentParameters by taking the activity from its provider and delegating to
 * ImageSearchActivityModule.provideIntentParameters, which parses the activity's current intent.
 * Nothing is cached, so each get() parses again, and the static proxy throws NullPointerException
 * with the non-null @Provides message if parsing returns null.
 */
package com.yandex.imagesearch;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchActivityModule_ProvideIntentParametersFactory
    implements Factory<ImageSearchIntentParameters> {
  private final Provider<Activity> activityProvider;

  public ImageSearchActivityModule_ProvideIntentParametersFactory(
      Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ImageSearchIntentParameters get() {
    return proxyProvideIntentParameters(activityProvider.get());
  }

  public static ImageSearchActivityModule_ProvideIntentParametersFactory create(
      Provider<Activity> activityProvider) {
    return new ImageSearchActivityModule_ProvideIntentParametersFactory(activityProvider);
  }

  public static ImageSearchIntentParameters proxyProvideIntentParameters(Activity activity) {
    return Preconditions.checkNotNull(ImageSearchActivityModule.provideIntentParameters(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
