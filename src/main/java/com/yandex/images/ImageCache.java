package com.yandex.images;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.alicekit.core.annotations.PublicApi;

import java.util.concurrent.ExecutorService;

/**
 * Storage for loaded images, looked up by the image before any network or disk load starts.
 */
@PublicApi
public interface ImageCache {

    @Nullable
    CachedBitmapImpl getCachedBitmap(@NonNull NetImage image, boolean useCache);

    void removeImage(@NonNull NetImage image);

    void putImageBytes(@NonNull NetImage image, @NonNull byte[] imageBytes);

    void putBitmap(@NonNull String key, @NonNull Bitmap bitmap, boolean persist);

    /**
     * The executor on which the cache may run its own disk work.
     */
    void setExecutorService(@NonNull ExecutorService executorService);

    @Nullable
    Uri getImageUri(@NonNull NetImage image);
}
