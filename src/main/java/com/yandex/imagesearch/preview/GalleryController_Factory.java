/*
 * Dagger factory that builds GalleryController from the image search activity, a typeface provider
 * and the internal logger.
 */
package com.yandex.imagesearch.preview;

import com.yandex.alicekit.core.widget.TypefaceProvider;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GalleryController_Factory implements Factory<GalleryController> {
  private final Provider<ImageSearchActivity> activityProvider;

  private final Provider<TypefaceProvider> typefaceProviderProvider;

  private final Provider<ImageSearchInternalLogger> loggerProvider;

  /**
   * Only stores the three providers; none of them is invoked here.
   */
  public GalleryController_Factory(Provider<ImageSearchActivity> activityProvider,
      Provider<TypefaceProvider> typefaceProviderProvider,
      Provider<ImageSearchInternalLogger> loggerProvider) {
    this.activityProvider = activityProvider;
    this.typefaceProviderProvider = typefaceProviderProvider;
    this.loggerProvider = loggerProvider;
  }

  /**
   * Lets callers that already hold the three dependencies build the controller without providers.
   */
  public static GalleryController newInstance(ImageSearchActivity activity,
      TypefaceProvider typefaceProvider, ImageSearchInternalLogger logger) {
    return new GalleryController(activity, typefaceProvider, logger);
  }

  public static GalleryController_Factory create(Provider<ImageSearchActivity> activityProvider,
      Provider<TypefaceProvider> typefaceProviderProvider,
      Provider<ImageSearchInternalLogger> loggerProvider) {
    return new GalleryController_Factory(activityProvider, typefaceProviderProvider, loggerProvider);
  }

  @Override
  public GalleryController get() {
    // Resolves all three providers on every call and returns a new GalleryController, keeping no
    // instance.
    return newInstance(activityProvider.get(), typefaceProviderProvider.get(), loggerProvider.get());
  }
}
