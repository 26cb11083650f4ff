package com.yandex.images;

import com.yandex.alicekit.core.annotations.PublicApi;

/**
 * isDiskCacheEnabled is read once, when ImageManagerImpl is constructed, to choose the trim
 * scheduler.
 */
@PublicApi
public interface ImagesParams {
    boolean isDiskCacheEnabled();

    boolean isLoggingEnabled();

    boolean isMemoryCacheEnabled();

    /**
     * False hands callback-only loads the encoded bytes beside the bitmap.
     */
    default boolean shouldDecodeBitmap() {
        return true;
    }
}
