/*
 * Dagger factory that builds TakePictureWatchDog with the preview-controller callback it reports
 * timeouts to.
 */
package com.yandex.imagesearch.preview;

import com.yandex.imagesearch.uistates.CameraPreviewState;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TakePictureWatchDog_Factory implements Factory<TakePictureWatchDog> {
  private final Provider<CameraPreviewState.PreviewControllerCallback> callbackProvider;

  public TakePictureWatchDog_Factory(Provider<CameraPreviewState.PreviewControllerCallback> callbackProvider) {
    this.callbackProvider = callbackProvider;
  }

  public static TakePictureWatchDog newInstance(
      CameraPreviewState.PreviewControllerCallback callback) {
    return new TakePictureWatchDog(callback);
  }

  /**
   * Only stores the provider; no watchdog exists until get().
   */
  public static TakePictureWatchDog_Factory create(
      Provider<CameraPreviewState.PreviewControllerCallback> callbackProvider) {
    return new TakePictureWatchDog_Factory(callbackProvider);
  }

  @Override
  public TakePictureWatchDog get() {
    // Builds a new watchdog on every call. Its Handler binds to the calling thread's looper, so
    // get() must run on a thread that has one.
    return newInstance(callbackProvider.get());
  }
}
