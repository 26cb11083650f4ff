/*
 * Dagger factory for UploadState: it holds a Provider for each constructor dependency and builds a
 * new UploadState on each get(). Most providers are resolved at get() time, but the uploader and
 * controller providers are passed on unresolved, so UploadState fetches an ImageUploader only when
 * an upload starts and the controller only when an error is shown. create builds the factory from
 * providers, and newInstance builds a state from values that are already resolved.
 */
package com.yandex.imagesearch.uistates;

import android.widget.ImageView;

import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.ImageSearchController;
import com.yandex.imagesearch.ProgressScreen;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;
import com.yandex.imagesearch.upload.ImageUploader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadState_Factory implements Factory<UploadState> {
  private final Provider<ImageSearchActivity> activityProvider;

  private final Provider<ProgressScreen> screenProvider;

  /**
   * UploadState receives this as the view named GalleryPreviewControl.
   */
  private final Provider<ImageView> viewProvider;

  private final Provider<ImageSearchInternalLogger> loggerProvider;

  private final Provider<ImageUploader> uploaderProvider;

  private final Provider<StateData> dataProvider;

  private final Provider<ImageSearchController> controllerProvider;

  public UploadState_Factory(Provider<ImageSearchActivity> activityProvider,
      Provider<ProgressScreen> screenProvider, Provider<ImageView> viewProvider,
      Provider<ImageSearchInternalLogger> loggerProvider,
      Provider<ImageUploader> uploaderProvider, Provider<StateData> dataProvider,
      Provider<ImageSearchController> controllerProvider) {
    this.activityProvider = activityProvider;
    this.screenProvider = screenProvider;
    this.viewProvider = viewProvider;
    this.loggerProvider = loggerProvider;
    this.uploaderProvider = uploaderProvider;
    this.dataProvider = dataProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public UploadState get() {
    // Each call builds a new UploadState, which reads the upload consumer from the StateData it
    // gets and throws if none was set.
    return newInstance(activityProvider.get(), screenProvider.get(), viewProvider.get(), loggerProvider.get(), uploaderProvider, dataProvider.get(), controllerProvider);
  }

  public static UploadState_Factory create(Provider<ImageSearchActivity> activityProvider,
      Provider<ProgressScreen> screenProvider, Provider<ImageView> viewProvider,
      Provider<ImageSearchInternalLogger> loggerProvider,
      Provider<ImageUploader> uploaderProvider, Provider<StateData> dataProvider,
      Provider<ImageSearchController> controllerProvider) {
    return new UploadState_Factory(activityProvider, screenProvider, viewProvider, loggerProvider, uploaderProvider, dataProvider, controllerProvider);
  }

  public static UploadState newInstance(ImageSearchActivity activity,
      ProgressScreen progressScreen, ImageView galleryPreview, ImageSearchInternalLogger logger,
      Provider<ImageUploader> uploaderProvider, StateData stateData,
      Provider<ImageSearchController> controllerProvider) {
    return new UploadState(activity, progressScreen, galleryPreview, logger, uploaderProvider, stateData, controllerProvider);
  }
}
