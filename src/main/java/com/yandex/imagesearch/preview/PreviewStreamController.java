/*
 * Optional extra preview stream fed alongside the on-screen preview, with resume, pause and
 * destroy hooks. EMPTY is a no-op version whose createPreviewSurface returns null.
 */
package com.yandex.imagesearch.preview;

import android.os.Handler;
import android.util.Size;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.yandex.imagesearch.qr.ui.QrResultController;

public interface PreviewStreamController {
    PreviewStreamController EMPTY = new PreviewStreamController() {
        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void destroy() {
        }

        @Nullable
        @Override
        public PreviewSurfaceController createPreviewSurface(@NonNull Size outputSurfaceSize, @NonNull Handler handler, @NonNull QrResultController qrResultController) {
            // Returning null makes CameraSurfaceController configure only the texture preview
            // surface.
            return null;
        }
    };

    @MainThread
    void onResume();

    @MainThread
    void onPause();

    /**
     * Called on the camera thread during surface configuration with the stream size and the camera
     * handler. A non-null result's surface is added to the preview outputs.
     */
    @Nullable
    @WorkerThread
    PreviewSurfaceController createPreviewSurface(@NonNull Size outputSurfaceSize,
                                                  @NonNull Handler handler,
                                                  @NonNull QrResultController qrResultController);

    void destroy();
}
