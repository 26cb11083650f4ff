/*
 * Routes the public entry points of an image creator into the single load method that subclasses
 * supply. into passes the view, download passes none, and the Uri that load returns is handed
 * back. deliverCachedBitmap is the path for a bitmap that is already cached.
 */
package com.yandex.images;

import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

abstract class BaseImageCreator extends ImageCreator {

    @NonNull
    protected final ImageManagerImpl imageManager;

    /**
     * Starts false and is not read in this class.
     */
    protected boolean noFade = false;

    BaseImageCreator(@NonNull ImageManagerImpl imageManager) {
        this.imageManager = imageManager;
    }

    @Nullable
    abstract Uri load(@Nullable ImageView target, @Nullable ImageDownloadCallback downloadCallback);

    @Override
    @Nullable
    public Uri into(@NonNull ImageView target) {
        return load(target, null);
    }

    @Override
    @Nullable
    public Uri into(@NonNull ImageView target, @Nullable ImageDownloadCallback callback) {
        return load(target, callback);
    }

    @Override
    @Nullable
    public Uri download(@NonNull ImageDownloadCallback callback) {
        // With no view, the result reaches only the callback.
        return load(null, callback);
    }

    /**
     * A cache hit: the view shows the bitmap at once, without fading, and the callback hears of it.
     */
    @UiThread
    void deliverCachedBitmap(@Nullable ImageView target,
                             @Nullable ImageDownloadCallback downloadCallback,
                             @NonNull CachedBitmapImpl cachedBitmap) {
        if (target != null) {
            // Passes false for fading, whatever noFade holds.
            FadingDrawable.setBitmap(target, cachedBitmap.getBitmap(), false, cachedBitmap.getFrom());
        }
        if (downloadCallback != null) {
            downloadCallback.onSuccess(cachedBitmap);
        }
    }
}
