/*
 * Dagger factory wrapping ImageSearchPreviewModule.provideCameraApi. On each get() it resolves the
 * session controller and delegates to the module instance.
 */
package com.yandex.imagesearch.preview;

import com.yandex.camera.CameraApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageSearchPreviewModule_ProvideCameraApiFactory implements
    Factory<CameraApi> {
  /**
   * Needed because provideCameraApi is an instance method of the module.
   */
  private final ImageSearchPreviewModule module;

  private final Provider<CameraApiSessionController> cameraApiSessionControllerProvider;

  public ImageSearchPreviewModule_ProvideCameraApiFactory(ImageSearchPreviewModule module,
      Provider<CameraApiSessionController> cameraApiSessionControllerProvider) {
    this.module = module;
    this.cameraApiSessionControllerProvider = cameraApiSessionControllerProvider;
  }

  @Override
  public CameraApi get() {
    // No caching happens in this class; each call reads the controller's CameraApi at that moment.
    return provideCameraApi(module, cameraApiSessionControllerProvider.get());
  }

  /**
   * The module method already throws IllegalStateException when no CameraApi is ready. The null
   * check that follows enforces the non-null contract and throws NullPointerException with the
   * given message.
   */
  public static CameraApi provideCameraApi(ImageSearchPreviewModule instance,
      CameraApiSessionController cameraApiSessionController) {
    CameraApi cameraApi = instance.provideCameraApi(cameraApiSessionController);
    Preconditions.checkNotNull(cameraApi, "Cannot return null from a non-@Nullable @Provides method");
    return cameraApi;
  }

  public static ImageSearchPreviewModule_ProvideCameraApiFactory create(
      ImageSearchPreviewModule module,
      Provider<CameraApiSessionController> cameraApiSessionControllerProvider) {
    return new ImageSearchPreviewModule_ProvideCameraApiFactory(module, cameraApiSessionControllerProvider);
  }
}
