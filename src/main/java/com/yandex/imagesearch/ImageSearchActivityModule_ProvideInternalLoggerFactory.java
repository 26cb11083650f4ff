/*
 * Builds an ImageSearchInternalLogger from an activity, a logger and the intent parameters
 * provider by delegating to ImageSearchActivityModule.provideInternalLogger. The activity and
 * logger are resolved in get(), while the parameters provider is forwarded unresolved. The static
 * proxy rejects a null result with NullPointerException, and create() builds the factory from the
 * three providers.
 */
package com.yandex.imagesearch;

import android.app.Activity;

import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;
import com.yandex.imagesearch.reporting.ImageSearchLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchActivityModule_ProvideInternalLoggerFactory
    implements Factory<ImageSearchInternalLogger> {
  private final Provider<Activity> activityProvider;

  private final Provider<ImageSearchLogger> loggerProvider;

  private final Provider<ImageSearchIntentParameters> parametersProvider;

  public ImageSearchActivityModule_ProvideInternalLoggerFactory(
      Provider<Activity> activityProvider,
      Provider<ImageSearchLogger> loggerProvider,
      Provider<ImageSearchIntentParameters> parametersProvider) {
    this.activityProvider = activityProvider;
    this.loggerProvider = loggerProvider;
    this.parametersProvider = parametersProvider;
  }

  /**
   * Forwarding parametersProvider itself instead of parametersProvider.get() leaves the logger to
   * decide when the intent is parsed.
   */
  @Override
  public ImageSearchInternalLogger get() {
    return proxyProvideInternalLogger(activityProvider.get(), loggerProvider.get(), parametersProvider);
  }

  public static ImageSearchActivityModule_ProvideInternalLoggerFactory create(
      Provider<Activity> activityProvider,
      Provider<ImageSearchLogger> loggerProvider,
      Provider<ImageSearchIntentParameters> parametersProvider) {
    return new ImageSearchActivityModule_ProvideInternalLoggerFactory(activityProvider, loggerProvider, parametersProvider);
  }

  public static ImageSearchInternalLogger proxyProvideInternalLogger(Activity activity,
      ImageSearchLogger logger, Provider<ImageSearchIntentParameters> parametersProvider) {
    return Preconditions.checkNotNull(ImageSearchActivityModule.provideInternalLogger(activity, logger, parametersProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
