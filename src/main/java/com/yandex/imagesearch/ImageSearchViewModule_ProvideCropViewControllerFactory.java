/*
 * Supplies the CropViewController that ImageSearchViewModule.provideCropViewController selects
 * from the experiment config, the camera mode provider and two controller providers. get()
 * resolves the config and the mode provider at once but hands the two controller providers over
 * unresolved, which leaves it to the module when, and whether, each controller is created. The
 * static provide method then rejects a null result before anything reaches the caller.
 */
package com.yandex.imagesearch;

import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.imagesearch.crop.CropViewController;
import com.yandex.imagesearch.crop.ImageSearchCropViewController;
import com.yandex.imagesearch.crop.ScannerCropViewController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchViewModule_ProvideCropViewControllerFactory implements Factory<CropViewController> {
  private final Provider<ExperimentConfig> experimentConfigProvider;

  /**
   * Kept as a Provider and passed on unresolved, so this factory's get() never creates an
   * ImageSearchCropViewController itself.
   */
  private final Provider<ImageSearchCropViewController> imageSearchCropViewControllerProvider;

  private final Provider<CameraModeProvider> cameraModeProvider;

  /**
   * Like the image search controller provider, this is forwarded unresolved rather than turned
   * into an instance here.
   */
  private final Provider<ScannerCropViewController> scannerCropViewControllerProvider;

  public ImageSearchViewModule_ProvideCropViewControllerFactory(Provider<ExperimentConfig> experimentConfigProvider, Provider<ImageSearchCropViewController> imageSearchCropViewControllerProvider, Provider<CameraModeProvider> cameraModeProvider, Provider<ScannerCropViewController> scannerCropViewControllerProvider) {
    this.experimentConfigProvider = experimentConfigProvider;
    this.imageSearchCropViewControllerProvider = imageSearchCropViewControllerProvider;
    this.cameraModeProvider = cameraModeProvider;
    this.scannerCropViewControllerProvider = scannerCropViewControllerProvider;
  }

  @Override
  public CropViewController get() {
    // Java evaluates the arguments left to right, so the experiment config is resolved before the
    // camera mode provider on each call; nothing is cached between calls.
    return provideCropViewController(experimentConfigProvider.get(), imageSearchCropViewControllerProvider, cameraModeProvider.get(), scannerCropViewControllerProvider);
  }

  public static CropViewController provideCropViewController(ExperimentConfig experimentConfig,
      Provider<ImageSearchCropViewController> imageSearchCropViewControllerProvider,
      CameraModeProvider cameraModeProvider,
      Provider<ScannerCropViewController> scannerCropViewControllerProvider) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so get() never yields null.
    return Preconditions.checkNotNull(ImageSearchViewModule.provideCropViewController(experimentConfig, imageSearchCropViewControllerProvider, cameraModeProvider, scannerCropViewControllerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only stores the four providers; none of them is asked for a value until get().
   */
  public static ImageSearchViewModule_ProvideCropViewControllerFactory create(
      Provider<ExperimentConfig> experimentConfigProvider,
      Provider<ImageSearchCropViewController> imageSearchCropViewControllerProvider,
      Provider<CameraModeProvider> cameraModeProvider,
      Provider<ScannerCropViewController> scannerCropViewControllerProvider) {
    return new ImageSearchViewModule_ProvideCropViewControllerFactory(experimentConfigProvider, imageSearchCropViewControllerProvider, cameraModeProvider, scannerCropViewControllerProvider);
  }
}
