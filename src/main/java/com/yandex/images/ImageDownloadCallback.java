package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.yandex.alicekit.core.annotations.PublicApi;

/**
 * Receives the outcome of one load on the UI thread; a cancelled load reports nothing.
 */
@PublicApi
public interface ImageDownloadCallback {

    @UiThread
    default void onLoadStarted() {
    }

    @UiThread
    void onSuccess(@NonNull CachedBitmap cachedBitmap);

    @UiThread
    void onError();
}
