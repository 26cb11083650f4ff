/*
 * Dagger factory for ImageSearchPreviewSession. get() resolves the callback, session controller,
 * logger and state indicator, but passes the CameraApiController provider through unresolved, to
 * match the constructor's Provider parameter. Building a session has side effects, because its
 * constructor registers a pending action and starts the session controller.
 */
package com.yandex.imagesearch.preview;

import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageSearchPreviewSession_Factory implements Factory<ImageSearchPreviewSession> {
  private final Provider<PreviewSessionCallback> callbackProvider;

  private final Provider<CameraApiSessionController> sessionControllerProvider;

  /**
   * Forwarded as is to the session, which calls get() on it only when an action needs the
   * controller.
   */
  private final Provider<CameraApiController> cameraApiControllerProvider;

  private final Provider<ImageSearchInternalLogger> loggerProvider;

  private final Provider<StateIndicator> stateIndicatorProvider;

  public ImageSearchPreviewSession_Factory(Provider<PreviewSessionCallback> callbackProvider,
      Provider<CameraApiSessionController> sessionControllerProvider,
      Provider<CameraApiController> cameraApiControllerProvider,
      Provider<ImageSearchInternalLogger> loggerProvider,
      Provider<StateIndicator> stateIndicatorProvider) {
    this.callbackProvider = callbackProvider;
    this.sessionControllerProvider = sessionControllerProvider;
    this.cameraApiControllerProvider = cameraApiControllerProvider;
    this.loggerProvider = loggerProvider;
    this.stateIndicatorProvider = stateIndicatorProvider;
  }

  /**
   * Unlike the other parameters, the CameraApiController provider is taken and passed on without
   * being resolved.
   */
  public static ImageSearchPreviewSession newInstance(PreviewSessionCallback callback,
      CameraApiSessionController controller,
      Provider<CameraApiController> cameraApiControllerProvider,
      ImageSearchInternalLogger logger, StateIndicator stateIndicator) {
    return new ImageSearchPreviewSession(callback, controller, cameraApiControllerProvider, logger,
        stateIndicator);
  }

  public static ImageSearchPreviewSession_Factory create(
      Provider<PreviewSessionCallback> callbackProvider,
      Provider<CameraApiSessionController> sessionControllerProvider,
      Provider<CameraApiController> cameraApiControllerProvider,
      Provider<ImageSearchInternalLogger> loggerProvider,
      Provider<StateIndicator> stateIndicatorProvider) {
    return new ImageSearchPreviewSession_Factory(callbackProvider, sessionControllerProvider,
        cameraApiControllerProvider, loggerProvider, stateIndicatorProvider);
  }

  @Override
  public ImageSearchPreviewSession get() {
    // Each call builds a new session, which immediately starts the session controller; this class
    // does no caching.
    return newInstance(callbackProvider.get(), sessionControllerProvider.get(),
        cameraApiControllerProvider, loggerProvider.get(), stateIndicatorProvider.get());
  }
}
