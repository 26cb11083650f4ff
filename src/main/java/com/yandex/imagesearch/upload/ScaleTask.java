package com.yandex.imagesearch.upload;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.io.IOException;

/**
 * Loads a bitmap with its orientation matrix on a worker thread, turns it upright and scales it so
 * its longer side is at most maxSize, then hands it to the listener on the same thread.
 */
public abstract class ScaleTask<T> implements Runnable {

    public interface Listener {

        @WorkerThread
        void onResult(@NonNull Bitmap bitmap);

        @WorkerThread
        void onError(@Nullable Throwable error);
    }

    @NonNull
    protected final T input;
    @NonNull
    private final Listener listener;
    protected final int maxSize;

    ScaleTask(@NonNull T input, @NonNull Listener listener, int maxSize) {
        this.input = input;
        this.listener = listener;
        this.maxSize = maxSize;
    }

    /**
     * The bitmap and the matrix that turns it upright; a null matrix means it already is.
     */
    @Nullable
    abstract Pair<Bitmap, Matrix> loadBitmap() throws IOException;

    @Override
    @WorkerThread
    public void run() {
        final Pair<Bitmap, Matrix> pair;
        try {
            pair = loadBitmap();
        } catch (IOException | RuntimeException e) {
            listener.onError(e);
            return;
        }
        if (pair == null || pair.first == null) {
            listener.onError(null);
            return;
        }
        try {
            listener.onResult(scale(pair.first, pair.second));
        } catch (RuntimeException | OutOfMemoryError e) {
            listener.onError(e);
        }
    }

    /**
     * E.g. 4000x3000 with maxSize 1024 gives 1024x768; a bitmap within the bound keeps its size.
     */
    @NonNull
    private Bitmap scale(@NonNull Bitmap bitmap, @Nullable Matrix orientation) {
        final int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        final float factor = longSide > maxSize ? maxSize / (float) longSide : 1f;
        if (factor == 1f && (orientation == null || orientation.isIdentity())) {
            return bitmap;
        }
        final Matrix matrix = orientation == null ? new Matrix() : new Matrix(orientation);
        matrix.postScale(factor, factor);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
