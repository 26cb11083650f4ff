/*
 * Builds CameraApiSessionController instances for Dagger from seven providers: activity, texture
 * view, camera mode provider, stream controller, surface controller, session callback and preview
 * callback. get() resolves every provider and forwards the values, in constructor order, to a
 * static helper. create() only stores the providers, so nothing is resolved until get() is called.
 */
package com.yandex.imagesearch.preview;

import android.view.TextureView;

import com.yandex.imagesearch.CameraModeProvider;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.uistates.CameraPreviewState;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The order of the providers here must match the constructor's parameter order, because get()
 * passes them on in sequence.
 */
public final class CameraApiSessionController_Factory
    implements Factory<CameraApiSessionController> {
  private final Provider<ImageSearchActivity> activityProvider;

  private final Provider<TextureView> textureViewProvider;

  /**
   * This field holds the provider for CameraModeProvider. Only its get() result is passed to the
   * session controller.
   */
  private final Provider<CameraModeProvider> modeProvider;

  private final Provider<PreviewStreamController> streamControllerProvider;

  private final Provider<CameraSurfaceController> surfaceControllerProvider;

  private final Provider<PreviewSessionCallback> sessionCallbackProvider;

  private final Provider<CameraPreviewState.PreviewControllerCallback> previewCallbackProvider;

  public CameraApiSessionController_Factory(
      Provider<ImageSearchActivity> activityProvider,
      Provider<TextureView> textureViewProvider,
      Provider<CameraModeProvider> modeProvider,
      Provider<PreviewStreamController> streamControllerProvider,
      Provider<CameraSurfaceController> surfaceControllerProvider,
      Provider<PreviewSessionCallback> sessionCallbackProvider,
      Provider<CameraPreviewState.PreviewControllerCallback> previewCallbackProvider) {
    this.activityProvider = activityProvider;
    this.textureViewProvider = textureViewProvider;
    this.modeProvider = modeProvider;
    this.streamControllerProvider = streamControllerProvider;
    this.surfaceControllerProvider = surfaceControllerProvider;
    this.sessionCallbackProvider = sessionCallbackProvider;
    this.previewCallbackProvider = previewCallbackProvider;
  }

  @Override
  public CameraApiSessionController get() {
    // Each call resolves every provider and builds a new session controller. Whether instances
    // share state comes from the scope of the providers.
    return newCameraApiSessionController(activityProvider.get(), textureViewProvider.get(), modeProvider.get(), streamControllerProvider.get(), surfaceControllerProvider.get(), sessionCallbackProvider.get(), previewCallbackProvider.get());
  }

  public static CameraApiSessionController_Factory create(
      Provider<ImageSearchActivity> activityProvider,
      Provider<TextureView> textureViewProvider,
      Provider<CameraModeProvider> modeProvider,
      Provider<PreviewStreamController> streamControllerProvider,
      Provider<CameraSurfaceController> surfaceControllerProvider,
      Provider<PreviewSessionCallback> sessionCallbackProvider,
      Provider<CameraPreviewState.PreviewControllerCallback> previewCallbackProvider) {
    return new CameraApiSessionController_Factory(activityProvider, textureViewProvider, modeProvider, streamControllerProvider, surfaceControllerProvider, sessionCallbackProvider, previewCallbackProvider);
  }

  /**
   * Reaches the package-private constructor for callers in the same package that already hold
   * resolved values.
   */
  public static CameraApiSessionController newCameraApiSessionController(ImageSearchActivity activity, TextureView textureView, CameraModeProvider modeProvider, PreviewStreamController streamController, CameraSurfaceController surfaceController, PreviewSessionCallback sessionCallback, CameraPreviewState.PreviewControllerCallback previewCallback) {
    return new CameraApiSessionController(activity, textureView, modeProvider, streamController, surfaceController, sessionCallback, previewCallback);
  }
}
