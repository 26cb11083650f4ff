/*
 * Dagger factory for CameraSurfaceController. It holds one provider per constructor dependency,
 * and get() resolves all seven and passes them positionally to the constructor. The static create
 * builds the factory from providers, and the static newInstance builds a controller from values
 * that are already resolved.
 */
package com.yandex.imagesearch.preview;

import android.view.TextureView;

import com.yandex.imagesearch.qr.ui.QrResultController;
import com.yandex.imagesearch.uistates.CameraPreviewState;
import com.yandex.imagesearch.utils.DeviceOrientationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraSurfaceController_Factory implements Factory<CameraSurfaceController> {
  private final Provider<PreviewStreamController> previewStreamControllerProvider;

  private final Provider<CameraPreviewState.PreviewControllerCallback> callbackProvider;

  private final Provider<DeviceOrientationProvider> orientationProviderProvider;

  private final Provider<QrResultController> qrResultProvider;

  private final Provider<TextureView> textureViewProvider;

  private final Provider<StateIndicator> stateIndicatorProvider;

  private final Provider<TakePictureWatchDog> takePictureWatchDogProvider;

  /**
   * Stores the providers without calling any of them; nothing is resolved until get().
   */
  public CameraSurfaceController_Factory(
      Provider<PreviewStreamController> previewStreamControllerProvider,
      Provider<CameraPreviewState.PreviewControllerCallback> callbackProvider,
      Provider<DeviceOrientationProvider> orientationProviderProvider,
      Provider<QrResultController> qrResultProvider, Provider<TextureView> textureViewProvider,
      Provider<StateIndicator> stateIndicatorProvider,
      Provider<TakePictureWatchDog> takePictureWatchDogProvider) {
    this.previewStreamControllerProvider = previewStreamControllerProvider;
    this.callbackProvider = callbackProvider;
    this.orientationProviderProvider = orientationProviderProvider;
    this.qrResultProvider = qrResultProvider;
    this.textureViewProvider = textureViewProvider;
    this.stateIndicatorProvider = stateIndicatorProvider;
    this.takePictureWatchDogProvider = takePictureWatchDogProvider;
  }

  /**
   * The parameter order mirrors the CameraSurfaceController constructor, because the values are
   * forwarded positionally. Each call constructs a fresh controller, and this class itself keeps
   * no instance.
   */
  public static CameraSurfaceController newInstance(
      PreviewStreamController previewStreamController,
      CameraPreviewState.PreviewControllerCallback callback,
      DeviceOrientationProvider orientationProvider, QrResultController qrResultController,
      TextureView textureView, StateIndicator stateIndicator,
      TakePictureWatchDog takePictureWatchDog) {
    return new CameraSurfaceController(previewStreamController,
 callback, orientationProvider, qrResultController, textureView,
        stateIndicator, takePictureWatchDog);
  }

  public static CameraSurfaceController_Factory create(
      Provider<PreviewStreamController> previewStreamControllerProvider,
      Provider<CameraPreviewState.PreviewControllerCallback> callbackProvider,
      Provider<DeviceOrientationProvider> orientationProviderProvider,
      Provider<QrResultController> qrResultProvider, Provider<TextureView> textureViewProvider,
      Provider<StateIndicator> stateIndicatorProvider,
      Provider<TakePictureWatchDog> takePictureWatchDogProvider) {
    return new CameraSurfaceController_Factory(previewStreamControllerProvider, callbackProvider,
        orientationProviderProvider, qrResultProvider, textureViewProvider, stateIndicatorProvider,
        takePictureWatchDogProvider);
  }

  @Override
  public CameraSurfaceController get() {
    // Each provider is called exactly once per get(), in the constructor's parameter order, and a
    // new controller is returned every time.
    return newInstance(previewStreamControllerProvider.get(), callbackProvider.get(),
        orientationProviderProvider.get(), qrResultProvider.get(), textureViewProvider.get(),
        stateIndicatorProvider.get(), takePictureWatchDogProvider.get());
  }
}
