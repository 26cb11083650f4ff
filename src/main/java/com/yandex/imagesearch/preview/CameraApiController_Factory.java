/*
 * Builds CameraApiController instances for Dagger from nine providers. get() resolves eight of
 * them, but passes the flash-mode provider unresolved. As a result, the controller reads the flash
 * mode each time it starts the preview, resumes it or applies a flash change, rather than once at
 * construction. create() only stores the providers, and the static helper calls the
 * package-private constructor for callers in the same package.
 */
package com.yandex.imagesearch.preview;

import com.yandex.camera.CameraApi;
import com.yandex.camera.FlashMode;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.ManualFocusIndicatorView;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;
import com.yandex.imagesearch.uistates.CameraPreviewState;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The field order matches the constructor's parameter order. get() and newCameraApiController rely
 * on that order, so both must change if the constructor does.
 */
public final class CameraApiController_Factory implements Factory<CameraApiController> {
  private final Provider<ImageSearchActivity> activityProvider;

  private final Provider<CameraApi> cameraApiProvider;

  private final Provider<FlashMode> flashModeProvider;

  private final Provider<CameraPreviewState.PreviewControllerCallback> previewCallbackProvider;

  private final Provider<StateIndicator> stateIndicatorProvider;

  private final Provider<TakePictureWatchDog> watchDogProvider;

  private final Provider<ManualFocusIndicatorView> focusIndicatorProvider;

  private final Provider<CameraSurfaceController> surfaceControllerProvider;

  private final Provider<ImageSearchInternalLogger> loggerProvider;

  public CameraApiController_Factory(
      Provider<ImageSearchActivity> activityProvider,
      Provider<CameraApi> cameraApiProvider,
      Provider<FlashMode> flashModeProvider,
      Provider<CameraPreviewState.PreviewControllerCallback> previewCallbackProvider,
      Provider<StateIndicator> stateIndicatorProvider,
      Provider<TakePictureWatchDog> watchDogProvider,
      Provider<ManualFocusIndicatorView> focusIndicatorProvider,
      Provider<CameraSurfaceController> surfaceControllerProvider,
      Provider<ImageSearchInternalLogger> loggerProvider) {
    this.activityProvider = activityProvider;
    this.cameraApiProvider = cameraApiProvider;
    this.flashModeProvider = flashModeProvider;
    this.previewCallbackProvider = previewCallbackProvider;
    this.stateIndicatorProvider = stateIndicatorProvider;
    this.watchDogProvider = watchDogProvider;
    this.focusIndicatorProvider = focusIndicatorProvider;
    this.surfaceControllerProvider = surfaceControllerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CameraApiController get() {
    // All providers except flashModeProvider are resolved once per get() call. Whether two
    // controllers share a StateIndicator or watchdog depends on those providers' scope, not on
    // this factory.
    return newCameraApiController(activityProvider.get(), cameraApiProvider.get(), flashModeProvider, previewCallbackProvider.get(), stateIndicatorProvider.get(), watchDogProvider.get(), focusIndicatorProvider.get(), surfaceControllerProvider.get(), loggerProvider.get());
  }

  public static CameraApiController_Factory create(
      Provider<ImageSearchActivity> activityProvider,
      Provider<CameraApi> cameraApiProvider,
      Provider<FlashMode> flashModeProvider,
      Provider<CameraPreviewState.PreviewControllerCallback> previewCallbackProvider,
      Provider<StateIndicator> stateIndicatorProvider,
      Provider<TakePictureWatchDog> watchDogProvider,
      Provider<ManualFocusIndicatorView> focusIndicatorProvider,
      Provider<CameraSurfaceController> surfaceControllerProvider,
      Provider<ImageSearchInternalLogger> loggerProvider) {
    return new CameraApiController_Factory(activityProvider, cameraApiProvider, flashModeProvider, previewCallbackProvider, stateIndicatorProvider, watchDogProvider, focusIndicatorProvider, surfaceControllerProvider, loggerProvider);
  }

  /**
   * Builds the controller with all dependencies already resolved, except the flash mode, which
   * stays a provider.
   */
  public static CameraApiController newCameraApiController(ImageSearchActivity activity, CameraApi cameraApi, Provider<FlashMode> flashModeProvider, CameraPreviewState.PreviewControllerCallback previewCallback, StateIndicator stateIndicator, TakePictureWatchDog watchDog, ManualFocusIndicatorView focusIndicator, CameraSurfaceController surfaceController, ImageSearchInternalLogger logger) {
    return new CameraApiController(activity, cameraApi, flashModeProvider, previewCallback, stateIndicator, watchDog, focusIndicator, surfaceController, logger);
  }
}
