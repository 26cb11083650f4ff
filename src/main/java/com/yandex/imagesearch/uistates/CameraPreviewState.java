/*
 * A UI state that runs the camera preview together with its capture, flash, gallery, auto-shot and
 * mode controls. The lifecycle hooks drive a single Resumed object, which starts orientation
 * tracking, auto-shot and a preview session; its release stops them and deactivates the session
 * callback. onResume wires the buttons and volume keys and creates Resumed only while the search
 * controller is active. After that, onEnter releases the session, onExit starts a new one, and
 * onHide tears everything down. Captured images and picked URIs go to the controller's uploader,
 * and camera failures go to reset or error handling.
 */
package com.yandex.imagesearch.uistates;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.utils.Assert;
import com.yandex.alicekit.core.utils.Log;
import com.yandex.alicekit.core.utils.PermissionUtils;
import com.yandex.images.ImageSaver;
import com.yandex.imagesearch.CameraModeProvider;
import com.yandex.imagesearch.ControlsViewHolder;
import com.yandex.imagesearch.ErrorViewController;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.ImageSearchController;
import com.yandex.imagesearch.UiStateFactory;
import com.yandex.imagesearch.components.FlashButton;
import com.yandex.imagesearch.passport.ImageSearchAccountManager;
import com.yandex.imagesearch.preview.AutoShotController;
import com.yandex.imagesearch.preview.CameraPreviewController;
import com.yandex.imagesearch.preview.GalleryController;
import com.yandex.imagesearch.qr.ui.QrResultController;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;
import com.yandex.imagesearch.utils.DeviceOrientationProvider;
import com.yandex.imagesearch.utils.ImageSearchUtil;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

@UiStateScope
public class CameraPreviewState extends UiState {

    /**
     * Chosen once from StateData in the constructor and applied to the controls view on each
     * onResume. ENABLE makes the view visible and slides it up while fading its alpha from 0 to 1,
     * and DISABLE leaves the view untouched.
     */
    public enum SecondaryAnimation {
        ENABLE {
            @Override
            void animate(@NonNull View view) {
                view.setVisibility(View.VISIBLE);
                AnimatorSet set = new AnimatorSet();
                // The slide starts at the view's current height and ends at 0; if the view has not
                // been laid out yet, its height is 0 and only the fade shows.
                Animator translateAnimator =
                        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight(), 0);
                Animator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0, 1);
                set.playTogether(translateAnimator, alphaAnimator);
                set.start();
            }
        },
        DISABLE {
            @Override
            void animate(@NonNull View view) {
                // nothing to do
            }
        };

        abstract void animate(@NonNull View view);
    }

    @NonNull
    private final ImageSearchActivity activity;
    @NonNull
    private final ImageSearchInternalLogger logger;
    @NonNull
    private final ControlsViewHolder controlsViewHolder;
    @NonNull
    private final QrResultController qrResultController;
    @NonNull
    private final ImageSaver imageSaver;
    @NonNull
    private final DeviceOrientationProvider deviceOrientationProvider;
    @NonNull
    private final CameraPreviewController previewController;
    @NonNull
    private final SecondaryAnimation secondaryAnimation;
    @NonNull
    private final Provider<UiStateFactory> uiStateFactoryProvider;
    @NonNull
    private final CameraModeProvider cameraModeProvider;
    @NonNull
    private final Provider<ImageSearchController> imageSearchControllerProvider;
    @NonNull
    private final GalleryController galleryController;
    @NonNull
    private final AutoShotController autoShotController;
    @NonNull
    private final ImageSearchAccountManager accountManager;

    // Non-null while the camera preview session is running and has to be released.
    @Nullable
    private Resumed resumedState = null;

    /**
     * Holds the resources that are in use while the camera preview session is running.
     */
    private class Resumed {
        /**
         * There is one callback per session, and release clears its active flag. After that, a
         * capture or error from the ended session can no longer upload anything or open error
         * handling.
         */
        @NonNull
        private final PreviewControllerCallback callback = new PreviewControllerCallback();

        /**
         * Constructing a Resumed starts a preview session, which is why each caller asserts that
         * resumedState is null before creating one.
         */
        Resumed() {
            deviceOrientationProvider.start();
            autoShotController.start();
            previewController.startSession(callback);
        }

        /**
         * Stops the three parts in the reverse of the order the constructor started them, then
         * deactivates the callback.
         */
        void release() {
            previewController.endSession();
            autoShotController.stop();
            deviceOrientationProvider.stop();
            callback.active = false;
        }
    }

    /**
     * Passed to startSession; the preview controller reports attach, readiness, captures and
     * errors through it. The switch button appears only after both attach and
     * setPreviewReady(true) have happened, in either order.
     */
    public class PreviewControllerCallback {

        private boolean active = true;
        private boolean previewReady = false;
        private boolean listenerAttached = false;

        /**
         * Called from both attach and setPreviewReady, so whichever of the two arrives last shows
         * the switch button; setting ready back to false does not hide it.
         */
        private void maybeReset() {
            if (listenerAttached && previewReady) {
                controlsViewHolder.showSwitchButton(v -> resetCameraMode());
            }
        }

        @MainThread
        public void onImageCaptured(@Nullable Pair<Bitmap, Matrix> image) {
            if (active) {
                // A null capture is handled like a camera failure and goes through onCameraError.
                if (image == null) {
                    onCameraError(new Exception("Null image captured"));
                } else {
                    imageSearchControllerProvider.get().showUploader(uploader -> uploader.uploadFromCamera(image));
                }
            } else {
                Log.w("CameraPreviewUiState",
                        "Missing the captured image, because we are already paused");
            }
        }

        /**
         * Does nothing once the callback is inactive. Otherwise it re-enables the controls that
         * stopCamera and resumePreview disabled, and makes visible the controls view that onResume
         * hid. A null flash listener hides the flash button.
         */
        public void attach(@Nullable FlashButton.OnFlashStateChangeListener onFlashStateChangeListener) {
            if (active) {
                listenerAttached = true;
                maybeReset();
                controlsViewHolder
                        .setModeChangeListener(text -> {
                            handleScannedText(text);
                            return Unit.INSTANCE;
                        });
                setFlashListener(onFlashStateChangeListener);
                setControlsEnabled(true);
                controlsViewHolder.getControlsView().setVisibility(View.VISIBLE);
            }
        }

        public void onPreviewError(String message, @NonNull Exception e) {
            // The error is logged even for an inactive callback; only the handling that resets
            // state or shows the error screen is skipped.
            logger.logError(message, e, cameraModeProvider.getCurrentMode());
            if (active) {
                onCameraError(e);
            }
        }

        public void setPreviewReady(boolean ready) {
            previewReady = ready;
            maybeReset();
        }
    }

    @Inject
    CameraPreviewState(
            @NonNull ImageSearchActivity activity,
            @NonNull ImageSearchInternalLogger logger,
            @NonNull ControlsViewHolder controlsViewHolder,
            @NonNull QrResultController qrResultController,
            @NonNull ImageSaver imageSaver,
            @NonNull DeviceOrientationProvider deviceOrientationProvider,
            @NonNull CameraPreviewController previewController,
            @NonNull StateData stateData,
            @NonNull Provider<UiStateFactory> uiStateFactoryProvider,
            @NonNull CameraModeProvider cameraModeProvider,
            @NonNull Provider<ImageSearchController> imageSearchControllerProvider,
            @NonNull GalleryController galleryController,
            @NonNull AutoShotController autoShotController,
            @NonNull ImageSearchAccountManager accountManager) {
        this.activity = activity;
        this.logger = logger;
        this.controlsViewHolder = controlsViewHolder;
        this.qrResultController = qrResultController;
        this.imageSaver = imageSaver;
        this.deviceOrientationProvider = deviceOrientationProvider;
        this.previewController = previewController;
        this.secondaryAnimation = stateData.getSecondaryAnimation();
        this.uiStateFactoryProvider = uiStateFactoryProvider;
        this.cameraModeProvider = cameraModeProvider;
        this.imageSearchControllerProvider = imageSearchControllerProvider;
        this.galleryController = galleryController;
        this.autoShotController = autoShotController;
        this.accountManager = accountManager;
    }

    /**
     * Only an OK result that carries an Intent leads to an upload; a cancelled pick does nothing.
     */
    private void handleActivityResultData(int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            uploadImage(data.getData());
        }
    }

    /**
     * A null value means there is no image. This covers both a result Intent without a data URI
     * and launch parameters without an image URI.
     */
    private void uploadImage(@Nullable Uri data) {
        if (data == null) {
            return;
        }
        imageSearchControllerProvider.get().showUploader(uploader -> uploader.uploadFromUri(activity, data));
    }

    private void setFlashListener(@Nullable FlashButton.OnFlashStateChangeListener onFlashStateChangeListener) {
        FlashButton flashButton = controlsViewHolder.getFlashButton();
        // A null listener hides the button and also clears any listener set earlier.
        flashButton.setVisibility(onFlashStateChangeListener != null ? View.VISIBLE : View.GONE);
        flashButton.setFlashStateChangeListener(onFlashStateChangeListener);
    }

    private void onCameraError(@NonNull Exception e) {
        Log.e("CameraPreviewUiState", "Camera error", e);
        // A SecurityException resets the controller's state instead of showing an error. Any other
        // exception shows the camera-open error screen with a null retry argument.
        if (e instanceof SecurityException) {
            // we do not have camera permission
            imageSearchControllerProvider.get().resetState();
        } else {
            imageSearchControllerProvider.get().showError(ErrorViewController.Error.CAMERA_OPEN_ERROR, null);
        }
    }

    /**
     * switchToMode reports whether the mode changed. If it did, the preview restarts through
     * switchCamera; if not, only the description is updated.
     */
    private void handleScannedText(@NonNull String text) {
        boolean switched = cameraModeProvider.switchToMode(text);
        if (switched) {
            resumePreview();
        } else {
            controlsViewHolder.updateDescription();
        }
    }

    /**
     * Gallery pending-open and the on-screen controls are toggled together. Both are turned off
     * before takePicture and switchCamera, and attach turns them back on.
     */
    private void setControlsEnabled(boolean enabled) {
        galleryController.setPendingGalleryOpen(enabled);
        controlsViewHolder.setControlsEnabled(enabled);
    }

    /**
     * Takes a picture. The controls stay disabled until the next attach, and the result arrives in
     * onImageCaptured. With no session running, it fails an assertion and returns without
     * capturing.
     */
    private void stopCamera() {
        if (resumedState == null) {
            Assert.fail();
            return;
        }
        setControlsEnabled(false);
        previewController.takePicture();
    }

    /**
     * Bound to the switch button: updates the mode for the current camera type and then restarts
     * the preview.
     */
    private void resetCameraMode() {
        cameraModeProvider.updateForCameraType();
        resumePreview();
    }

    private void resumePreview() {
        setControlsEnabled(false);
        previewController.switchCamera();
    }

    /**
     * Volume up and down act as a shutter. Both key actions are reported as handled, but the
     * picture is taken only on ACTION_UP, so one press gives one capture; every other key is left
     * unhandled.
     */
    private void registerKeyListener() {
        activity.setKeyEventListener(event -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN ||
                    event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    stopCamera();
                }
                return true;
            }
            return false;
        });
    }

    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {
        // Request code 2 carries a picked image to upload. Codes 3 and 4 finish the activity with
        // RESULT_OK, and code 4 first hands the Intent to the account manager. A non-OK result
        // keeps the activity open, and any other code goes to super.
        if (requestCode == 2) {
            handleActivityResultData(resultCode, data);
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                accountManager.handleIntent(data);

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPermissionResult(int requestCode, @NonNull PermissionUtils.GrantResults grantResults) {
        // Code 11 matches the request made in onStop: if every permission was granted the gallery
        // opens, and otherwise a denial dialog is shown. Code 111 is consumed with no action and
        // is not passed to super.
        switch (requestCode) {
            case 11:
                if (grantResults.isAllGranted()) {
                    galleryController.openGallery();
                } else {
                    galleryController.showPermissionDeniedDialog();
                }
                break;
            case 111:
                break;
            default:
                super.onPermissionResult(requestCode, grantResults);
        }
    }

    @Override
    public void onEnter() {
        // Requires a running session and throws without one. The session is released and the
        // controls are disabled before super.onEnter runs.
        if (resumedState == null) {
            throw new IllegalStateException();
        }
        resumedState.release();
        resumedState = null;
        setControlsEnabled(false);
        super.onEnter();
    }

    @NonNull
    @Override
    public UiState resolveState() {
        // Keeps this state while camera access is granted; otherwise it hands over to the default
        // state without calling super.resolveState.
        if (ImageSearchUtil.hasCameraPermission(activity)) {
            super.resolveState();
            return this;
        }
        return uiStateFactoryProvider.get().createDefaultState();
    }

    @Override
    public void onExit() {
        // Pairs with onEnter: it starts a fresh session after the one onEnter released and
        // re-enables the controls. The assertion expects no session to be running at this point.
        super.onExit();
        Assert.assertNull(resumedState);
        resumedState = new Resumed();
        setControlsEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Asks the image saver for its permission under code 11; onPermissionResult routes that
        // result to the gallery.
        imageSaver.requestPermission(11);
    }

    @Override
    public void onResume() {
        super.onResume();

        ViewGroup controlsView = controlsViewHolder.getControlsView();
        FrameLayout captureButton = controlsViewHolder.getCaptureButton();
        FlashButton flashButton = controlsViewHolder.getFlashButton();
        ImageView galleryButton = controlsViewHolder.getGalleryButton();
        ImageView autoShotButton = controlsViewHolder.getAutoShotButton();

        // The animation starts on the view, and the view is then set to GONE straight away; it
        // becomes visible again only when the callback's attach runs.
        secondaryAnimation.animate(controlsView);
        controlsView.setVisibility(View.GONE);

        registerKeyListener();

        captureButton.setOnClickListener(v -> stopCamera());
        flashButton.unblockClicks();
        galleryButton.setOnClickListener(v -> galleryController.resumePendingOpen());
        autoShotButton.setOnClickListener(v -> autoShotController.toggleAutoShot());

        qrResultController.enable();

        Assert.assertNull(resumedState);
        // While the controller is inactive, resumedState stays null, so the capture button hits
        // stopCamera's assertion until a session exists.
        if (imageSearchControllerProvider.get().isActive()) {
            resumedState = new Resumed();
        }

        // The image URI from the launch parameters is uploaded on every resume; a null URI is
        // skipped.
        uploadImage(activity.getIntentParameters().getImageUri());
    }

    @Override
    public void onHide() {
        controlsViewHolder.getGalleryButton().setOnClickListener(null);
        controlsViewHolder.getCaptureButton().setOnClickListener(null);
        controlsViewHolder.getFlashButton().blockClicks();

        controlsViewHolder.getControlsView().setVisibility(View.GONE);
        qrResultController.disable();

        // A session is released only if one is running, unlike onEnter, which requires one.
        if (resumedState != null) {
            resumedState.release();
            resumedState = null;
        }

        super.onHide();
    }
}
