/*
 * Keeps at most one QR surface controller for the period between onResume and onPause. onResume
 * creates a CameraIsOpen state, createPreviewSurface builds a QrSurfaceController and stores it in
 * that state, and onPause, which destroy reuses, drops the state and destroys the stored
 * controller. A surface created while no state exists is destroyed at once and null is returned,
 * so callers get a controller only while resumed. cameraState and its controller are written under
 * this object's lock.
 */
package com.yandex.imagesearch.qr;

import android.os.Handler;
import android.util.Size;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.utils.Assert;
import com.yandex.imagesearch.preview.PreviewStreamController;
import com.yandex.imagesearch.preview.PreviewSurfaceController;
import com.yandex.imagesearch.qr.ui.QrResultController;

/**
 * cameraState is non-null only between onResume and the next onPause or destroy. Surface
 * controllers are kept only while it is set.
 */
public class QrStreamController implements PreviewStreamController {
    @Nullable
    private CameraIsOpen cameraState;

    @Nullable
    @Override
    public PreviewSurfaceController createPreviewSurface(@NonNull Size previewSize, @NonNull Handler backgroundHandler, @NonNull QrResultController qrResultController) {
        final PreviewSurfaceController oldController;
        final PreviewSurfaceController newController;
        // Built outside the lock; it is destroyed again below if the camera turned out to be
        // closed.
        newController = new QrSurfaceController(previewSize, backgroundHandler, qrResultController);
        final boolean alreadyClosed;
        synchronized (this) {
            if (cameraState == null) {
                alreadyClosed = true;
                oldController = null;
            } else {
                alreadyClosed = false;
                oldController = cameraState.surfaceController;
                cameraState.surfaceController = newController;
            }
        }

        // A second surface in the same open period is unexpected; the replaced one is still
        // destroyed so its reader gets released.
        if (oldController != null) {
            Assert.fail();
            oldController.destroy();
        }

        if (alreadyClosed) {
            newController.destroy();
            return null;
        } else {
            return newController;
        }
    }

    @MainThread
    @Override
    public void onResume() {
        if (cameraState == null) {
            synchronized (this) {
                cameraState = new CameraIsOpen();
            }
        } else {
            Assert.fail();
        }
    }

    @MainThread
    @Override
    public void onPause() {
        // Read without the lock because only onResume and onPause, both on the main thread, assign
        // cameraState.
        final CameraIsOpen localState = cameraState;
        if (localState == null) {
            return;
        }

        synchronized (this) {
            cameraState = null;
        }

        // The state is already detached, so a createPreviewSurface that takes the lock after this
        // point sees null and destroys its own controller.
        if (localState.surfaceController != null) {
            localState.surfaceController.destroy();
        }
    }

    @Override
    public void destroy() {
        // Does nothing when already paused, because cameraState is null then.
        onPause();
    }

    private static class CameraIsOpen {
        PreviewSurfaceController surfaceController;
    }
}
