/*
 * Builds CameraPermissionState objects through Dagger's Factory interface. On each get() call it
 * resolves the activity, the view controller and the image saver, and passes the UiStateFactory
 * and ImageSearchController providers through unresolved. The state therefore fetches those two
 * only at the moment it switches or resolves state. create wraps the five providers, and
 * newCameraPermissionState calls the package-private constructor with values the caller already
 * holds.
 */
package com.yandex.imagesearch.uistates;

import com.yandex.images.ImageSaver;
import com.yandex.imagesearch.CameraPermissionViewController;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.ImageSearchController;
import com.yandex.imagesearch.UiStateFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraPermissionState_Factory implements Factory<CameraPermissionState> {
  /**
   * Each field holds a provider rather than a value, so nothing is resolved until get() runs.
   */
  private final Provider<ImageSearchActivity> activityProvider;

  private final Provider<CameraPermissionViewController> permissionViewControllerProvider;

  private final Provider<ImageSaver> imageSaverProvider;

  private final Provider<UiStateFactory> uiStateFactoryProvider;

  private final Provider<ImageSearchController> imageSearchControllerProvider;

  public CameraPermissionState_Factory(
      Provider<ImageSearchActivity> activityProvider,
      Provider<CameraPermissionViewController> permissionViewControllerProvider,
      Provider<ImageSaver> imageSaverProvider,
      Provider<UiStateFactory> uiStateFactoryProvider,
      Provider<ImageSearchController> imageSearchControllerProvider) {
    this.activityProvider = activityProvider;
    this.permissionViewControllerProvider = permissionViewControllerProvider;
    this.imageSaverProvider = imageSaverProvider;
    this.uiStateFactoryProvider = uiStateFactoryProvider;
    this.imageSearchControllerProvider = imageSearchControllerProvider;
  }

  @Override
  public CameraPermissionState get() {
    // Builds a new state on every call; whether the three resolved dependencies are shared between
    // states depends on how their providers are scoped.
    return new CameraPermissionState(
        activityProvider.get(),
        permissionViewControllerProvider.get(),
        imageSaverProvider.get(),
        uiStateFactoryProvider,
        imageSearchControllerProvider);
  }

  public static CameraPermissionState_Factory create(
      Provider<ImageSearchActivity> activityProvider,
      Provider<CameraPermissionViewController> permissionViewControllerProvider,
      Provider<ImageSaver> imageSaverProvider,
      Provider<UiStateFactory> uiStateFactoryProvider,
      Provider<ImageSearchController> imageSearchControllerProvider) {
    return new CameraPermissionState_Factory(
        activityProvider,
        permissionViewControllerProvider,
        imageSaverProvider,
        uiStateFactoryProvider,
        imageSearchControllerProvider);
  }

  /** Proxies {@link CameraPermissionState#CameraPermissionState}. */
  public static CameraPermissionState newCameraPermissionState(
      ImageSearchActivity activity,
      CameraPermissionViewController permissionViewController,
      ImageSaver imageSaver,
      Provider<UiStateFactory> uiStateFactoryProvider,
      Provider<ImageSearchController> imageSearchControllerProvider) {
    // Lets code outside the package reach the package-private constructor without going through
    // providers.
    return new CameraPermissionState(
        activity,
        permissionViewController,
        imageSaver,
        uiStateFactoryProvider,
        imageSearchControllerProvider);
  }
}
