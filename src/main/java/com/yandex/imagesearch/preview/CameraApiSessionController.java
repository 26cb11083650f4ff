/*
 * Opens and closes the camera for one preview session on a dedicated background HandlerThread.
 * start() creates the thread, then either opens the camera at once, if the TextureView surface
 * already exists, or waits for it through a surface listener. Opening builds a single CameraApi
 * over the surface texture and background handler. Success runs the stored pending action, and
 * failure clears the CameraApi and reports it. stop() hands the thread to a close callback that
 * quits it once the camera has finished. reopenCamera() switches parameters on the open camera,
 * pausing the stream until the reopen is done.
 */
package com.yandex.imagesearch.preview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.utils.Log;
import com.yandex.camera.CameraApi;
import com.yandex.imagesearch.CameraModeProvider;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.SurfaceTextureListenerStub;
import com.yandex.imagesearch.uistates.CameraPreviewState;

import javax.inject.Inject;

@ImageSearchPreviewScope
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraApiSessionController {

  @NonNull
  private final ImageSearchActivity activity;
  @NonNull
  private final TextureView textureView;
  @NonNull
  private final PreviewStreamController streamController;
  @NonNull
  private final CameraSurfaceController surfaceController;
  @NonNull
  private final PreviewSessionCallback sessionCallback;
  @NonNull
  private final CameraPreviewState.PreviewControllerCallback previewCallback;
  @NonNull
  private CameraModeProvider modeProvider;
  @Nullable
  private SurfaceTexture surfaceTexture;
  @Nullable
  private CameraApi cameraApi;
  @Nullable
  private HandlerThread backgroundThread;
  @Nullable
  private Handler backgroundHandler;
  /**
   * Runs after each successful open or reopen. It is not cleared after running, so it runs again
   * on every later success.
   */
  @Nullable
  private Runnable pendingAction;

  @Inject
  CameraApiSessionController(@NonNull ImageSearchActivity activity,
                             @NonNull TextureView textureView,
                             @NonNull CameraModeProvider modeProvider,
                             @NonNull PreviewStreamController streamController,
                             @NonNull CameraSurfaceController surfaceController,
                             @NonNull PreviewSessionCallback sessionCallback,
                             @NonNull CameraPreviewState.PreviewControllerCallback previewCallback) {
    this.activity = activity;
    this.textureView = textureView;
    this.modeProvider = modeProvider;
    this.streamController = streamController;
    this.surfaceController = surfaceController;
    this.sessionCallback = sessionCallback;
    this.previewCallback = previewCallback;
  }

  @SuppressLint("MissingPermission")
  private void openCamera(int width, int height) {
    Log.debug("CameraApiSession", "Opening camera with TextureSurface");

    // When the system has no camera service, the method returns without creating a CameraApi and
    // without reporting any error.
    CameraManager cameraManager = (CameraManager) activity.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);

    if (cameraManager == null) {
      return;
    }

    // The stream is resumed before the open request is made. reopenCamera pauses it instead, and
    // resumes it only in onReopened.
    streamController.onResume();

    try {
      cameraApi = createCameraApi();
      cameraApi.openCamera(width, height, modeProvider.getCurrentMode().getCameraParams(), new CameraOpenCallback());
    } catch (CameraAccessException cae) {
      // Only CameraAccessException is caught. The IllegalStateException from createCameraApi,
      // raised when the thread or surface is missing, propagates to the caller.
      previewCallback.onPreviewError("IMAGE_SEARCH_ERROR_CAMERA_ACCESS", cae);
    }
  }

  /**
   * Clearing cameraApi means that a later openCamera builds a new instance, and that stop() takes
   * the path without a camera.
   */
  private void onCameraOpenFailed(@NonNull Exception exc) {
    cameraApi = null;
    sessionCallback.onSessionFailed();
    previewCallback.onPreviewError("IMAGE_SEARCH_ERROR_CAMERA_OPEN", exc);
  }

  private void startBackgroundThread() {
    // The run override releases the image reader after the looper exits. Quitting the thread
    // therefore also frees the reader, on the background thread.
    backgroundThread = new HandlerThread("CameraBackground") {
      @Override
      public void run() {
        super.run();
        surfaceController.releaseImageReader();
      }
    };

    backgroundThread.start();
    backgroundHandler = new Handler(backgroundThread.getLooper());
  }

  @NonNull
  private CameraApi createCameraApi() throws CameraAccessException {
    if (cameraApi != null) {
      return cameraApi;
    } else if (backgroundHandler == null) {
      throw new IllegalStateException();
    } else if (surfaceTexture == null) {
      throw new IllegalStateException();
    } else {
      return new CameraApi(activity,
              surfaceController.createSurfaceFactory(surfaceTexture, backgroundHandler),
              backgroundHandler);
    }
  }

  private void stopBackgroundThread() {
    HandlerThread thread = detachBackgroundThread();
    if (thread != null) {
      thread.quitSafely();
    }
  }

  /**
   * Clears both fields so the controller no longer holds the thread. The caller then owns it and
   * must quit it.
   */
  private HandlerThread detachBackgroundThread() {
    HandlerThread thread = backgroundThread;
    backgroundThread = null;
    backgroundHandler = null;
    return thread;
  }

  /**
   * The action runs only when a camera exists and an action has been set, so success callbacks can
   * call this freely.
   */
  private void runPendingAction() {
    if (cameraApi != null && pendingAction != null) {
      pendingAction.run();
    }
  }

  @Nullable
  CameraApi getCameraApi() {
    return cameraApi;
  }

  void setPendingAction(@NonNull Runnable action) {
    this.pendingAction = action;
  }

  @SuppressLint("MissingPermission")
  void reopenCamera() {
    // A reopen is attempted only on an open camera with an available surface. Otherwise nothing is
    // done, and the next open after the surface appears uses the current mode's parameters.
    if (cameraApi != null && textureView.isAvailable()) {
      streamController.onPause();
      cameraApi.reopenCamera(textureView.getWidth(), textureView.getHeight(),
              modeProvider.getCurrentMode().getCameraParams(), new CameraReopenCallback());
    } else {
      Log.debug("CameraApiSession",
              "reopenCamera: correct camera will be opened" +
                      " when texture view is available");
    }
  }

  void start() {
    // The thread must exist before openCamera, because createCameraApi throws when the handler is
    // null.
    startBackgroundThread();

    if (textureView.isAvailable()) {
      surfaceTexture = textureView.getSurfaceTexture();
      openCamera(textureView.getWidth(), textureView.getHeight());
    } else {
      Log.debug("CameraApiSession", "Waiting for TextureSurface");
      textureView.setSurfaceTextureListener(new TextureListener());
    }
  }

  void stop() {
    // Removing the listener first keeps a late surface callback from opening a camera after stop.
    textureView.setSurfaceTextureListener(null);

    if (cameraApi != null) {
      // The thread is detached and given to the close callback, which quits it on any outcome.
      // cameraApi is cleared right away, without waiting for the close to finish.
      cameraApi.requestSessionReady(new CameraCloseCallback(detachBackgroundThread()));
      cameraApi = null;
      sessionCallback.onSessionEnded();
    } else {
      // No camera exists, so no close callback will run, and the thread is quit here instead.
      stopBackgroundThread();
    }

    streamController.onPause();
  }

  private class TextureListener extends SurfaceTextureListenerStub {
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
      surfaceTexture = surface;
      openCamera(width, height);
    }
  }

  private static class CameraCloseCallback implements CameraApi.Callback {

    @NonNull
    private final HandlerThread thread;

    /**
     * Owns the thread passed in, and quits it on onStarted, onError or onSuccess, whichever
     * arrives.
     */
    private CameraCloseCallback(@NonNull HandlerThread thread) {
      this.thread = thread;
    }

    @MainThread
    private void quitThread() {
      thread.quitSafely();
    }

    @Override
    public void onStarted() {
      quitThread();
    }

    @Override
    @MainThread
    public void onError(@NonNull Exception exc) {
      quitThread();
    }

    @Override
    @MainThread
    public void onSuccess() {
      quitThread();
    }

  }

  private class CameraOpenCallback implements CameraApi.Callback {

    @Override
    public void onStarted() {
    }

    @Override
    @MainThread
    public void onError(@NonNull Exception exc) {
      CameraApiSessionController.this.onCameraOpenFailed(exc);
    }

    @Override
    @MainThread
    public void onSuccess() {
      CameraApiSessionController.this.runPendingAction();
    }

  }

  private class CameraReopenCallback implements CameraApi.ReopenCallback {

    @Override
    public void onStarted() {
    }

    @Override
    public void onError(@NonNull Exception e) {
      CameraApiSessionController.this.onCameraOpenFailed(e);
    }

    @Override
    public void onReopened() {
      // The stream paused in reopenCamera is resumed here, once the camera has reopened.
      streamController.onResume();
    }

    @Override
    public void onSuccess() {
      CameraApiSessionController.this.runPendingAction();
    }

  }

}
