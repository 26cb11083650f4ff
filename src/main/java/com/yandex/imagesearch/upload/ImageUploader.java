/*
 * Contract for image uploaders: entry points for gallery URIs, ready bitmaps and camera frames; a
 * Listener for main-thread callbacks; and Starter and Stopper for tying an upload to a screen's
 * lifecycle. Starter.start attaches a listener and begins the upload, returning the Stopper used
 * to end it.
 */
package com.yandex.imagesearch.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.interfaces.Consumer;
import com.yandex.imagesearch.ImageSearchActivity;

public interface ImageUploader {

    @MainThread
    void uploadFromUri(@NonNull Context context, @NonNull Uri uri);

    @MainThread
    void uploadBitmap(@NonNull Bitmap bitmap);

    @MainThread
    void uploadFromCamera(@NonNull Pair<Bitmap, Matrix> data);

    void setListener(@NonNull Listener listener);

    @MainThread
    void stop();

    @MainThread
    interface Starter {

        @NonNull
        Stopper start(@NonNull Listener listener);
    }

    @MainThread
    interface Stopper {

        void stop();
    }

    interface Listener {

        @MainThread
        void onBitmap(@NonNull Bitmap bitmap);

        /**
         * Receives a consumer to run with the activity rather than the activity itself, so the
         * listener can withhold the activity.
         */
        @MainThread
        void onActivity(@NonNull Consumer<ImageSearchActivity> consumer);

        /**
         * retryHandler is null when no retry is possible; otherwise, calling it with an uploader
         * repeats the upload.
         */
        @MainThread
        void onFailure(@NonNull String source, @NonNull Exception exception, @Nullable Consumer<ImageUploader> retryHandler);
    }
}
