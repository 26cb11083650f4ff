/*
 * An Action with no target view that forwards the outcome to an optional ImageDownloadCallback.
 * The callback is dropped after the first delivery and on finish, so it fires at most once and is
 * not held afterwards.
 */
package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

/**
 * Delivers the image to a callback only, with no view to fill.
 */
class CallbackAction extends Action<Object> {

    @Nullable
    private ImageDownloadCallback callback;
    private final boolean shouldDecodeBitmap;

    CallbackAction(@NonNull ImageManagerImpl manager,
                   @NonNull NetImage image,
                   @Nullable String key,
                   @Nullable ImageDownloadCallback callback,
                   boolean shouldDecodeBitmap) {
        // Passes null where a view-backed action would pass its view.
        super(manager, null, image, key);
        this.callback = callback;
        this.shouldDecodeBitmap = shouldDecodeBitmap;
    }

    @Override
    boolean shouldDecodeBitmap() {
        return shouldDecodeBitmap;
    }

    @Override
    void finish() {
        super.finish();
        // With the callback cleared, a later onSuccess or onError reports nothing.
        callback = null;
    }

    @Override
    @UiThread
    void onSuccess(@NonNull CachedBitmapImpl cachedBitmap) {
        if (callback != null) {
            callback.onSuccess(cachedBitmap);
            // Cleared so that a repeated delivery cannot call the callback twice.
            callback = null;
        }
    }

    @Override
    @UiThread
    void onError() {
        if (callback != null) {
            callback.onError();
            callback = null;
        }
    }
}
