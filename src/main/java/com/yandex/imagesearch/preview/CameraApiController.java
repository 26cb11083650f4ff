/*
 * Runs the camera operations of one preview session through CameraApi: starting and resuming the
 * preview, capturing, tap-to-focus and changing the flash mode. A shared StateIndicator works as a
 * lock. Capture and flash changes take it, and any operation that finds it held returns without
 * acting. Results come back through inner callback classes, which report errors to the preview
 * callback, drive the focus indicator and release the lock. During a capture, a watchdog is
 * started once the request is sent and is cancelled as soon as capture starts or fails.
 */
package com.yandex.imagesearch.preview;

import android.annotation.SuppressLint;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.yandex.camera.CameraApi;
import com.yandex.camera.CameraImageReader;
import com.yandex.camera.FlashMode;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.ManualFocusIndicatorView;
import com.yandex.imagesearch.components.FlashButton;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;
import com.yandex.imagesearch.uistates.CameraPreviewState;

import javax.inject.Inject;
import javax.inject.Provider;

@ImageSearchPreviewScope
public class CameraApiController {

    @NonNull
    private final CameraApi cameraApi;
    @NonNull
    private final Provider<FlashMode> flashModeProvider;
    @NonNull
    private final CameraPreviewState.PreviewControllerCallback previewCallback;
    @NonNull
    private final StateIndicator stateIndicator;
    @NonNull
    private final TakePictureWatchDog watchDog;
    @NonNull
    private final ManualFocusIndicatorView focusIndicator;
    @NonNull
    private final CameraSurfaceController surfaceController;
    @NonNull
    private final ImageSearchInternalLogger logger;
    @NonNull
    private final ImageSearchActivity activity;

    @Inject
    CameraApiController(@NonNull ImageSearchActivity activity,
                        @NonNull CameraApi cameraApi,
                        @NonNull Provider<FlashMode> flashModeProvider,
                        @NonNull CameraPreviewState.PreviewControllerCallback previewCallback,
                        @NonNull StateIndicator stateIndicator,
                        @NonNull TakePictureWatchDog watchDog,
                        @NonNull ManualFocusIndicatorView focusIndicator,
                        @NonNull CameraSurfaceController surfaceController,
                        @NonNull ImageSearchInternalLogger logger) {
        this.activity = activity;
        this.cameraApi = cameraApi;
        this.flashModeProvider = flashModeProvider;
        this.previewCallback = previewCallback;
        this.stateIndicator = stateIndicator;
        this.watchDog = watchDog;
        this.focusIndicator = focusIndicator;
        this.surfaceController = surfaceController;
        this.logger = logger;
    }

    /**
     * Skipped while a capture or flash change holds the lock. The flash mode is read from its
     * provider at this moment, so the preview opens with the mode current at call time.
     */
    @SuppressLint("MissingPermission")
    void startPreview() {
        if (stateIndicator.isLocked()) {
            return;
        }

        // The front-camera check runs alongside the preview start. Its result only sets preview
        // readiness and does not block startPreview.
        if (activity.getIntentParameters().isFrontCameraEnabled()) {
            cameraApi.checkFrontCamera(new FrontCameraCheckCallback());
        }

        cameraApi.startPreview(flashModeProvider.get(), new CameraInitPreviewCallback());
    }

    /**
     * Try to take photo
     */
    void takePicture() {
        if (stateIndicator.isLocked()) {
            return;
        }

        // Held until CameraCaptureCallback reports onStarted or onError. Until then, a second
        // takePicture, a focus request or a flash change is refused.
        stateIndicator.lock();

        cameraApi.initSounds(activity);
        CameraImageReader imageReader = surfaceController.getImageReader();
        // Clears the reader's accepted state before each capture, so this capture does not reuse
        // the state left by the previous one.
        imageReader.resetAccepted();
        cameraApi.takePicture(imageReader, new CameraCaptureCallback());
        // Started after the capture request is sent. It is cancelled in both
        // CameraCaptureCallback.onStarted and onError.
        watchDog.start();
    }

    /**
     * Focus camera at specified location
     *
     * @param x          x in view (0 to view size)
     * @param y          y in view (0 to view size)
     * @param viewWidth  view width
     * @param viewHeight view height
     * @return true if focus command is sent to camera successfully
     */
    boolean focus(float x, float y, float viewWidth, float viewHeight) {
        // Returns false while the lock is held. In that case no focus indicator is shown and no
        // request reaches the camera.
        if (stateIndicator.isLocked()) {
            return false;
        } else {
            // The indicator is placed at the touch point before the request is sent, and the
            // CameraFocusCallback outcome then updates it.
            focusIndicator.start(x, y);
            cameraApi.requestFocus(x, y, viewWidth, viewHeight, new CameraFocusCallback());
            return true;
        }
    }

    /**
     * Restarts the preview after a capture with the current flash mode. Only an error is handled
     * here, by reporting it as a preview error.
     */
    private void resumePreview() {
        if (stateIndicator.isLocked()) {
            return;
        }

        cameraApi.startPreview(flashModeProvider.get(), new CameraApi.EmptyCallback() {
            @Override
            public void onError(@NonNull Exception exc) {
                previewCallback.onPreviewError("IMAGE_SEARCH_ERROR_CAMERA_PREVIEW", exc);
            }
        });
    }

    /**
     * Called from the flash button listener. The flash mode is re-read from its provider, so it
     * reflects the state the button has just set.
     */
    private void applyFlashMode() {
        if (stateIndicator.isLocked()) {
            return;
        }

        // The lock is released in onSuccess or onError of setFlashMode.
        stateIndicator.lock();

        cameraApi.setFlashMode(flashModeProvider.get(), new CameraApi.EmptyCallback() {
            @Override
            public void onSuccess() {
                stateIndicator.unlock();
            }

            @Override
            public void onError(@NonNull Exception exc) {
                stateIndicator.unlock();
            }
        });
    }

    private class FrontCameraCheckCallback implements CameraApi.FrontCameraCheckCallback {

        @Override
        public void onError(@NonNull Exception exception) {
            previewCallback.setPreviewReady(false);
            logger.logError("IMAGE_SEARCH_ERROR_FRONT_CAMERA_CHECK", exception, null);
        }

        @Override
        public void onResult(boolean result) {
            previewCallback.setPreviewReady(result);
        }

    }

    /**
     * onStarted and onError both show the failure state on the indicator. Only onSuccess shows
     * success, and only onError also reports a preview error.
     */
    private class CameraFocusCallback implements CameraApi.Callback {

        @Override
        public void onStarted() {
            focusIndicator.showFail();
        }

        @Override
        public void onError(@NonNull Exception exc) {
            focusIndicator.showFail();
            previewCallback.onPreviewError("IMAGE_SEARCH_ERROR_CAMERA_FOCUS", exc);

        }

        @Override
        public void onSuccess() {
            focusIndicator.showSuccess();
        }

    }

    private class CameraCaptureCallback implements CameraApi.Callback {

        /**
         * Capture has begun, so the watchdog stops, the lock is released, and the preview resumes
         * without waiting for onSuccess.
         */
        @Override
        public void onStarted() {
            watchDog.cancel();
            stateIndicator.unlock();
            resumePreview();
        }

        @Override
        @MainThread
        public void onError(@NonNull Exception exc) {
            // The lock is released only after the error has been reported. resumePreview, called
            // after the unlock, is therefore not skipped by its own lock check.
            watchDog.cancel();
            previewCallback.onPreviewError("IMAGE_SEARCH_ERROR_CAMERA_CAPTURE", exc);
            stateIndicator.unlock();
            resumePreview();
        }

        @Override
        @MainThread
        public void onSuccess() {
        }

    }

    private class CameraInitPreviewCallback extends CameraApi.EmptyCallback {

        @Override
        public void onError(@NonNull Exception exc) {
            previewCallback.onPreviewError("IMAGE_SEARCH_ERROR_CAMERA_PREVIEW", exc);
        }

        @Override
        @SuppressLint("MissingPermission")
        @MainThread
        public void onSuccess() {
            final FlashButton.OnFlashStateChangeListener onFlashStateChangeListener;

            // When the camera has no flash, a null listener is attached, so flash button changes
            // never call applyFlashMode.
            if (cameraApi.isFlashSupported()) {
                onFlashStateChangeListener = flashMode -> applyFlashMode();
            } else {
                onFlashStateChangeListener = null;
            }

            previewCallback.attach(onFlashStateChangeListener);
        }

    }

}
