/*
 * Builds CameraPreviewState objects through Dagger's Factory interface from fourteen providers.
 * Each get() resolves twelve of them and passes the UiStateFactory and ImageSearchController
 * providers through unresolved. The state calls those two only when it resolves state, uploads, or
 * handles errors. create wraps the providers, and newCameraPreviewState calls the package-private
 * constructor with values the caller already holds.
 */
package com.yandex.imagesearch.uistates;

import com.yandex.images.ImageSaver;
import com.yandex.imagesearch.CameraModeProvider;
import com.yandex.imagesearch.ControlsViewHolder;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.ImageSearchController;
import com.yandex.imagesearch.UiStateFactory;
import com.yandex.imagesearch.passport.ImageSearchAccountManager;
import com.yandex.imagesearch.preview.AutoShotController;
import com.yandex.imagesearch.preview.CameraPreviewController;
import com.yandex.imagesearch.preview.GalleryController;
import com.yandex.imagesearch.qr.ui.QrResultController;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;
import com.yandex.imagesearch.utils.DeviceOrientationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraPreviewState_Factory implements Factory<CameraPreviewState> {
  /**
   * Each field keeps a provider rather than a value, so nothing is resolved when the factory is
   * built.
   */
  private final Provider<ImageSearchActivity> activityProvider;

  private final Provider<ImageSearchInternalLogger> loggerProvider;

  private final Provider<ControlsViewHolder> controlsViewHolderProvider;

  private final Provider<QrResultController> qrResultControllerProvider;

  private final Provider<ImageSaver> imageSaverProvider;

  private final Provider<DeviceOrientationProvider> deviceOrientationProviderProvider;

  private final Provider<CameraPreviewController> previewControllerProvider;

  /**
   * StateData is resolved on each get(), and the new state reads its secondary animation from
   * whatever that call returns.
   */
  private final Provider<StateData> stateDataProvider;

  private final Provider<UiStateFactory> uiStateFactoryProvider;

  private final Provider<CameraModeProvider> cameraModeProviderProvider;

  private final Provider<ImageSearchController> imageSearchControllerProvider;

  private final Provider<GalleryController> galleryControllerProvider;

  private final Provider<AutoShotController> autoShotControllerProvider;

  private final Provider<ImageSearchAccountManager> accountManagerProvider;

  public CameraPreviewState_Factory(
      Provider<ImageSearchActivity> activityProvider,
      Provider<ImageSearchInternalLogger> loggerProvider,
      Provider<ControlsViewHolder> controlsViewHolderProvider,
      Provider<QrResultController> qrResultControllerProvider,
      Provider<ImageSaver> imageSaverProvider,
      Provider<DeviceOrientationProvider> deviceOrientationProviderProvider,
      Provider<CameraPreviewController> previewControllerProvider,
      Provider<StateData> stateDataProvider,
      Provider<UiStateFactory> uiStateFactoryProvider,
      Provider<CameraModeProvider> cameraModeProviderProvider,
      Provider<ImageSearchController> imageSearchControllerProvider,
      Provider<GalleryController> galleryControllerProvider,
      Provider<AutoShotController> autoShotControllerProvider,
      Provider<ImageSearchAccountManager> accountManagerProvider) {
    this.activityProvider = activityProvider;
    this.loggerProvider = loggerProvider;
    this.controlsViewHolderProvider = controlsViewHolderProvider;
    this.qrResultControllerProvider = qrResultControllerProvider;
    this.imageSaverProvider = imageSaverProvider;
    this.deviceOrientationProviderProvider = deviceOrientationProviderProvider;
    this.previewControllerProvider = previewControllerProvider;
    this.stateDataProvider = stateDataProvider;
    this.uiStateFactoryProvider = uiStateFactoryProvider;
    this.cameraModeProviderProvider = cameraModeProviderProvider;
    this.imageSearchControllerProvider = imageSearchControllerProvider;
    this.galleryControllerProvider = galleryControllerProvider;
    this.autoShotControllerProvider = autoShotControllerProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public CameraPreviewState get() {
    // Arguments must follow the constructor's order exactly; the ninth and eleventh are the
    // unresolved providers, and all the others are resolved values.
    return new CameraPreviewState(
        activityProvider.get(),
        loggerProvider.get(),
        controlsViewHolderProvider.get(),
        qrResultControllerProvider.get(),
        imageSaverProvider.get(),
        deviceOrientationProviderProvider.get(),
        previewControllerProvider.get(),
        stateDataProvider.get(),
        uiStateFactoryProvider,
        cameraModeProviderProvider.get(),
        imageSearchControllerProvider,
        galleryControllerProvider.get(),
        autoShotControllerProvider.get(),
        accountManagerProvider.get());
  }

  public static CameraPreviewState_Factory create(
      Provider<ImageSearchActivity> activityProvider,
      Provider<ImageSearchInternalLogger> loggerProvider,
      Provider<ControlsViewHolder> controlsViewHolderProvider,
      Provider<QrResultController> qrResultControllerProvider,
      Provider<ImageSaver> imageSaverProvider,
      Provider<DeviceOrientationProvider> deviceOrientationProviderProvider,
      Provider<CameraPreviewController> previewControllerProvider,
      Provider<StateData> stateDataProvider,
      Provider<UiStateFactory> uiStateFactoryProvider,
      Provider<CameraModeProvider> cameraModeProviderProvider,
      Provider<ImageSearchController> imageSearchControllerProvider,
      Provider<GalleryController> galleryControllerProvider,
      Provider<AutoShotController> autoShotControllerProvider,
      Provider<ImageSearchAccountManager> accountManagerProvider) {
    // A plain wrapper over the constructor; no provider is resolved here.
    return new CameraPreviewState_Factory(
        activityProvider,
        loggerProvider,
        controlsViewHolderProvider,
        qrResultControllerProvider,
        imageSaverProvider,
        deviceOrientationProviderProvider,
        previewControllerProvider,
        stateDataProvider,
        uiStateFactoryProvider,
        cameraModeProviderProvider,
        imageSearchControllerProvider,
        galleryControllerProvider,
        autoShotControllerProvider,
        accountManagerProvider);
  }

  /** Proxies {@link CameraPreviewState#CameraPreviewState}. */
  public static CameraPreviewState newCameraPreviewState(
      ImageSearchActivity activity,
      ImageSearchInternalLogger logger,
      ControlsViewHolder controlsViewHolder,
      QrResultController qrResultController,
      ImageSaver imageSaver,
      DeviceOrientationProvider deviceOrientationProvider,
      CameraPreviewController previewController,
      StateData stateData,
      Provider<UiStateFactory> uiStateFactoryProvider,
      CameraModeProvider cameraModeProvider,
      Provider<ImageSearchController> imageSearchControllerProvider,
      GalleryController galleryController,
      AutoShotController autoShotController,
      ImageSearchAccountManager accountManager) {
    // Passes the values straight through, so callers outside the package can build the state
    // without a provider graph.
    return new CameraPreviewState(
        activity,
        logger,
        controlsViewHolder,
        qrResultController,
        imageSaver,
        deviceOrientationProvider,
        previewController,
        stateData,
        uiStateFactoryProvider,
        cameraModeProvider,
        imageSearchControllerProvider,
        galleryController,
        autoShotController,
        accountManager);
  }
}
