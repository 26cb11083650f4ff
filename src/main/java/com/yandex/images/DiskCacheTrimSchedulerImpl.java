package com.yandex.images;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Hands the executor to the cache a while after the first image came from the network, so the
 * cache's disk work starts only once the first screen is loaded.
 */
class DiskCacheTrimSchedulerImpl implements DiskCacheTrimScheduler {

    static final long TRIM_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10);

    @NonNull
    private final ImageCache cache;
    @NonNull
    private final Handler handler;
    @NonNull
    private final ExecutorService executor;

    private boolean scheduled = false;

    DiskCacheTrimSchedulerImpl(@NonNull ImageCache cache,
                               @NonNull Handler handler,
                               @NonNull ExecutorService executor) {
        this.cache = cache;
        this.handler = handler;
        this.executor = executor;
    }

    @Override
    @UiThread
    public void onImageLoaded(@NonNull ImageManagerImpl.From from) {
        if (scheduled || from != ImageManagerImpl.From.NETWORK) {
            return;
        }
        scheduled = true;
        handler.postDelayed(() -> cache.setExecutorService(executor), TRIM_DELAY_MILLIS);
    }
}
