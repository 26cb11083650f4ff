package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * Hears of every finished load, so the disk cache can be trimmed once images are written to it.
 */
interface DiskCacheTrimScheduler {

    DiskCacheTrimScheduler NO_OP = from -> {
        // no-op
    };

    @UiThread
    void onImageLoaded(@NonNull ImageManagerImpl.From from);
}
