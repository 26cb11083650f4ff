/*
 * A UI state shown while camera access is missing. resolveState goes straight to the inactive
 * state when the camera is already granted, and otherwise keeps this state. onResume shows the
 * permission view and wires its click to a request for the camera. Depending on what the platform
 * reports about showing a rationale, that request either combines the camera with the image
 * saver's missing permissions or goes through ImageSearchUtil alone. A result with request code 1
 * that grants the camera switches the controller to the inactive state, and onHide hides the view
 * and drops its click listener.
 */
package com.yandex.imagesearch.uistates;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.yandex.alicekit.core.utils.PermissionUtils;
import com.yandex.images.ImageSaver;
import com.yandex.imagesearch.CameraPermissionViewController;
import com.yandex.imagesearch.ImageSearchActivity;
import com.yandex.imagesearch.ImageSearchController;
import com.yandex.imagesearch.UiStateFactory;
import com.yandex.imagesearch.utils.ImageSearchUtil;

import javax.inject.Inject;
import javax.inject.Provider;

@UiStateScope
public class CameraPermissionState extends UiState {

    @NonNull
    private final ImageSearchActivity activity;
    @NonNull
    private final CameraPermissionViewController permissionViewController;
    @NonNull
    private final ImageSaver imageSaver;
    @NonNull
    private final Provider<UiStateFactory> uiStateFactoryProvider;
    @NonNull
    private final Provider<ImageSearchController> imageSearchControllerProvider;

    @Inject
    CameraPermissionState(
            @NonNull ImageSearchActivity activity,
            @NonNull CameraPermissionViewController permissionViewController,
            @NonNull ImageSaver imageSaver,
            @NonNull Provider<UiStateFactory> uiStateFactoryProvider,
            @NonNull Provider<ImageSearchController> imageSearchControllerProvider) {
        this.activity = activity;
        this.permissionViewController = permissionViewController;
        this.imageSaver = imageSaver;
        this.uiStateFactoryProvider = uiStateFactoryProvider;
        this.imageSearchControllerProvider = imageSearchControllerProvider;
    }

    /**
     * Merges the array from getMissingPermissions with the image saver's missing permissions into
     * one array, camera first, and requests them all under code 1, which onPermissionResult
     * handles. For example, with the camera and one saver permission missing, count is 2 and the
     * saver's entry lands at index 1. When nothing is missing, count is 0 and no request is made
     * at all.
     */
    private void requestPermissions() {
        String[] missingPermissions = getMissingPermissions();
        String[] galleryPermissions = imageSaver.getMissingPermissions();
        int count = missingPermissions.length + galleryPermissions.length;
        if (count == 0) {
            return;
        }
        String[] permissions = new String[count];
        System.arraycopy(missingPermissions, 0, permissions, 0, missingPermissions.length);
        System.arraycopy(galleryPermissions,
                0,
                permissions,
                missingPermissions.length,
                galleryPermissions.length);
        PermissionUtils.requestPermissions(
                activity,
                1,
                permissions);
    }

    @Override
    public void onPermissionResult(int requestCode, @NonNull PermissionUtils.GrantResults grantResults) {
        // Only the camera grant decides the switch: a denied saver permission does not block it,
        // and a denied camera leaves this state active.
        if (requestCode == 1) {
            boolean hasCameraPermission = grantResults.isGranted(Manifest.permission.CAMERA);
            if (hasCameraPermission) {
                imageSearchControllerProvider.get()
                        .switchState(uiStateFactoryProvider.get().createInactiveState());
            }
        } else {
            super.onPermissionResult(requestCode, grantResults);
        }
    }

    @NonNull
    @Override
    public UiState resolveState() {
        // Camera access is already there, so this state is replaced by the inactive one and
        // super.resolveState is not called on this path.
        if (ImageSearchUtil.hasCameraPermission(activity)) {
            return uiStateFactoryProvider.get().createInactiveState();
        }
        super.resolveState();
        return this;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs after super.onStop; when nothing is missing, requestPermissions returns without
        // asking.
        requestPermissions();
    }

    @Override
    public void onResume() {
        super.onResume();

        permissionViewController.show();
        permissionViewController.setOnClickListener(v -> {
            // The platform reports true here only after an earlier denial that did not turn off
            // further prompts. In that case the combined request runs, and otherwise the camera
            // request goes through ImageSearchUtil.
            boolean shouldShowRequestCamera =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
            boolean shouldShowRequestWriteExternalStorage =
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (shouldShowRequestCamera || shouldShowRequestWriteExternalStorage) {
                requestPermissions();
            } else {
                ImageSearchUtil.requestCameraPermission(activity);
            }
        });
    }

    @Override
    public void onHide() {
        permissionViewController.hide();
        // Clearing the listener drops the lambda that holds both the activity and this state.
        permissionViewController.setOnClickListener(null);
        super.onHide();
    }

    @NonNull
    public String[] getMissingPermissions() {
        // Returns a new array on each call, of length 1 when the camera is missing and 0
        // otherwise, and never null.
        if (!ImageSearchUtil.hasCameraPermission(activity)) {
            return new String[]{Manifest.permission.CAMERA};
        }
        return new String[0];
    }
}
