/*
 * Drives one camera preview session and gates user actions on a shared StateIndicator.
 * Construction registers a pending action with CameraApiSessionController and starts that
 * controller. When the action runs, it marks the state busy, notifies the session callback and
 * starts preview through a CameraApiController resolved at that moment. capture, requestFocus and
 * switchCamera return early with a warning whenever isAvailable() is true. close marks the state
 * stopped before stopping the controller.
 */
package com.yandex.imagesearch.preview;

import android.annotation.TargetApi;
import android.os.Build;

import androidx.annotation.NonNull;

import com.yandex.alicekit.core.utils.Log;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;

import javax.inject.Inject;
import javax.inject.Provider;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@ImageSearchPreviewScope
public class ImageSearchPreviewSession {
    private static final String TAG = "ImageSearchPreviewSession";

    @NonNull
    private final PreviewSessionCallback callback;
    @NonNull
    private final CameraApiSessionController cameraApiSessionController;
    /**
     * Held as a Provider, so the controller is resolved only when an action uses it, not during
     * construction.
     */
    @NonNull
    private final Provider<CameraApiController> cameraApiControllerProvider;
    @NonNull
    private final ImageSearchInternalLogger logger;
    @NonNull
    private final StateIndicator stateIndicator;

    @Inject
    ImageSearchPreviewSession(@NonNull PreviewSessionCallback callback,
                              @NonNull CameraApiSessionController controller,
                              @NonNull Provider<CameraApiController> cameraApiControllerProvider,
                              @NonNull ImageSearchInternalLogger logger,
                              @NonNull StateIndicator stateIndicator) {
        this.callback = callback;
        this.cameraApiSessionController = controller;
        this.cameraApiControllerProvider = cameraApiControllerProvider;
        this.logger = logger;
        this.stateIndicator = stateIndicator;

        // Registered before start() so the action is already in place when the session controller
        // runs it.
        this.cameraApiSessionController.setPendingAction(() -> {
            this.stateIndicator.markBusy();
            this.callback.onSessionReady();
            this.cameraApiControllerProvider.get().startPreview();
        });
        this.cameraApiSessionController.start();
    }

    public void capture() {
        if (stateIndicator.isAvailable()) {
            Log.warn(TAG, "capture() is called, but camera API is not ready");
            return;
        }

        logger.logEvent("IMAGE_SEARCH_CAPTURE");
        cameraApiControllerProvider.get().takePicture();
    }

    public boolean requestFocus(float viewX, float viewY, float viewWidth, float viewHeight) {
        // Proceeds only when busy is set and stopped is not. In that case it returns the
        // controller's result for the view-space point and size; otherwise it returns false.
        if (stateIndicator.isAvailable()) {
            Log.warn(TAG, "requestFocus() is called, but camera API is not ready");
            return false;
        }

        return cameraApiControllerProvider.get().focus(viewX, viewY, viewWidth, viewHeight);
    }

    public void close() {
        // Stopped is set first, so UI tasks that are already posted, such as the transform in
        // CameraSurfaceController, see it and skip their work.
        stateIndicator.markStopped();
        cameraApiSessionController.stop();
    }

    public void switchCamera() {
        if (stateIndicator.isAvailable()) {
            Log.warn(TAG, "capture() is called, but camera API is not ready");
            return;
        }

        // Busy is cleared before the camera is reopened, so further actions return early until
        // busy is set again.
        stateIndicator.markIdle();
        cameraApiSessionController.reopenCamera();
    }
}
