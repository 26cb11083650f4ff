/*
 * Reports a capture error to the preview callback if cancel() is not called within 10 seconds of
 * start().
 */
package com.yandex.imagesearch.preview;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.yandex.imagesearch.uistates.CameraPreviewState;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

@ImageSearchPreviewScope
public class TakePictureWatchDog {
    private final static long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);

    @NonNull
    private final CameraPreviewState.PreviewControllerCallback callback;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, and
     * the timeout runs on that thread. The constructor throws if that thread has no looper.
     */
    @NonNull
    private final Handler handler = new Handler();

    @Inject
    TakePictureWatchDog(@NonNull CameraPreviewState.PreviewControllerCallback callback) {
        this.callback = callback;
    }

    private void onTimeout() {
        callback.onPreviewError("IMAGE_SEARCH_ERROR_CAMERA_CAPTURE", new Exception("Watchdog timed out"));
    }

    void start() {
        // Clearing earlier posts first means repeated starts leave one pending timeout, counted
        // from the latest call.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(this::onTimeout, TIMEOUT_MILLIS);
    }

    void cancel() {
        // Removes everything posted on this handler, and the timeout is the only thing it posts.
        handler.removeCallbacksAndMessages(null);
    }
}
