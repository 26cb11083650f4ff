/*
 * Builds AutoShotController instances for Dagger from four providers: activity, camera preview
 * controller, experiment config and internal logger. get() resolves each provider and forwards the
 * values to the constructor through a static helper. create() stores the providers only, so
 * resolution waits until the first get() call.
 */
package com.yandex.imagesearch.preview;

import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutoShotController_Factory
    implements Factory<AutoShotController> {
  private final Provider<ImageSearchActivity> activityProvider;

  private final Provider<CameraPreviewController> previewControllerProvider;

  private final Provider<ExperimentConfig> configProvider;

  private final Provider<ImageSearchInternalLogger> loggerProvider;

  public AutoShotController_Factory(
      Provider<ImageSearchActivity> activityProvider,
      Provider<CameraPreviewController> previewControllerProvider,
      Provider<ExperimentConfig> configProvider,
      Provider<ImageSearchInternalLogger> loggerProvider) {
    this.activityProvider = activityProvider;
    this.previewControllerProvider = previewControllerProvider;
    this.configProvider = configProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AutoShotController get() {
    // Resolves all four providers on each call, so the preview controller comes from its own
    // provider, and whatever scope that provider has applies to it.
    return newAutoShotController(activityProvider.get(), previewControllerProvider.get(), configProvider.get(), loggerProvider.get());
  }

  public static AutoShotController_Factory create(
      Provider<ImageSearchActivity> activityProvider,
      Provider<CameraPreviewController> previewControllerProvider,
      Provider<ExperimentConfig> configProvider,
      Provider<ImageSearchInternalLogger> loggerProvider) {
    return new AutoShotController_Factory(activityProvider, previewControllerProvider, configProvider, loggerProvider);
  }

  /**
   * Builds the controller from values that are already resolved, for callers that do not have
   * providers.
   */
  public static AutoShotController newAutoShotController(ImageSearchActivity activity, CameraPreviewController previewController, ExperimentConfig config, ImageSearchInternalLogger logger) {
    return new AutoShotController(activity, previewController, config, logger);
  }
}
