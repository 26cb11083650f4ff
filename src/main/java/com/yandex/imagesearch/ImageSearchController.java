/*
 * Keeps the current UiState of the image search screen and forwards activity events to it:
 * results, permission answers, back presses, resume and stop. Every transition goes through
 * switchState, which pauses and hides the outgoing state before resuming the new one. settle()
 * follows resolveState() until a state resolves to itself and then marks the controller active,
 * and pause() clears that flag again. The controller starts in the camera state without animation
 * and releases its shared PreviewStreamController in destroy().
 */
package com.yandex.imagesearch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.interfaces.Consumer;
import com.yandex.alicekit.core.utils.PermissionUtils;
import com.yandex.imagesearch.preview.PreviewStreamController;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;
import com.yandex.imagesearch.uistates.UiState;
import com.yandex.imagesearch.upload.ImageUploader;

import javax.inject.Inject;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
@ImageSearchActivityScope
public class ImageSearchController {

    /**
     * Stays false until settle() finishes, and pause() sets it back to false.
     */
    private boolean active = false;

    @NonNull
    private final Activity activity;

    @NonNull
    private final UiStateFactory uiStateFactory;

    @NonNull
    private final PreviewStreamController previewStreamController;

    @NonNull
    private final ImageSearchInternalLogger internalLogger;

    /**
     * Never null: it is set in the constructor and afterwards replaced only inside switchState.
     */
    @NonNull
    private UiState uiState;

    @Inject
    ImageSearchController(
        @NonNull Activity activity,
        @NonNull UiStateFactory uiStateFactory,
        @NonNull ImageSearchInternalLogger internalLogger,
        @NonNull PreviewStreamController previewStreamController) {
        this.activity = activity;
        this.uiStateFactory = uiStateFactory;
        this.previewStreamController = previewStreamController;
        this.internalLogger = internalLogger;
        this.uiState = this.uiStateFactory.createCameraStateWithoutAnimation();
    }

    /**
     * Pauses the current state before the preview stream is destroyed. The state is not hidden
     * here.
     */
    void destroy() {
        uiState.onPause();
        previewStreamController.destroy();
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        uiState.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the permissions that were asked before building the grant results, then lets the
     * current state react to the given request code.
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.saveAnsweredPermissions(activity, permissions);
        PermissionUtils.GrantResults results = PermissionUtils.buildGrantResults(permissions, grantResults);
        uiState.onPermissionResult(requestCode, results);
    }

    /**
     * Shows uploader to user.
     *
     * @param uploaderConsumer given to user
     */
    public void showUploader(Consumer<ImageUploader> uploaderConsumer) {
        switchState(uiStateFactory.createUploadState(uploaderConsumer));
    }

    public void showError(@NonNull ErrorViewController.Error error, @Nullable OnRetryListener retryListener) {
        switchState(uiStateFactory.createErrorState(retryListener, error));
    }

    /**
     * Order matters here. The old state gets onPause and then onHide before the field changes, and
     * onResume runs only after the new state is current. Passing the current state itself pauses,
     * hides and resumes that same state.
     */
    public void switchState(@NonNull UiState newState) {
        uiState.onPause();
        uiState.onHide();
        uiState = newState;
        uiState.onResume();
    }

    /**
     * Shows uploader given by {@code uploaderConsumer}.
     *
     * @param uploaderConsumer given to user
     */
    public void showExternalUploader(Consumer<ImageUploader> uploaderConsumer) {
        switchState(uiStateFactory.createUploadState(uploaderConsumer));
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Returns true when the current state consumed the back press.
     */
    boolean isBackHandled() {
        return uiState.onBackPressed();
    }

    void pause() {
        uiState.onEnter();
        active = false;
    }

    /**
     * Compares by reference: the loop stops only when resolveState() returns the very same
     * instance, and each different result is installed through switchState before resolving again.
     * For example, if A resolves to B and B resolves to B, the loop makes one switch and then
     * settles on B.
     */
    void settle() {
        for (; ; ) {
            UiState newState = uiState.resolveState();

            if (uiState == newState) {
                break;
            } else {
                switchState(newState);
            }
        }
        // The flag is set before onExit() is called on the settled state.
        active = true;
        uiState.onExit();
    }

    void onStop() {
        uiState.onStop();
    }

    void onResume() {
        // Logs the start event on each resume, before the current state resumes.
        internalLogger.logStartEvent();
        uiState.onResume();
    }

    /**
     * Resets the UI to the default state.
     */
    public void resetState() {
        switchState(uiStateFactory.createDefaultState());
    }

    public interface OnRetryListener {
        void onRetry();
    }
}
