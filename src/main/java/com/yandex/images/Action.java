package com.yandex.images;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * One delivery of a loaded image. The target is held weakly; when it is collected, the manager's
 * cleanup thread finds the action through its reference and cancels it.
 */
abstract class Action<T> {

    static class RequestWeakReference<M> extends WeakReference<M> {

        @NonNull
        final Action action;

        RequestWeakReference(@NonNull Action action, @NonNull M referent, @NonNull ReferenceQueue<? super M> queue) {
            super(referent, queue);
            this.action = action;
        }
    }

    @NonNull
    final ImageManagerImpl manager;
    @Nullable
    final RequestWeakReference<T> target;
    @NonNull
    final NetImage image;
    @Nullable
    private final String key;

    private volatile boolean cancelled = false;

    Action(@NonNull ImageManagerImpl manager,
           @Nullable T target,
           @NonNull NetImage image,
           @Nullable String key) {
        this.manager = manager;
        this.target = target == null
                ? null
                : new RequestWeakReference<>(this, target, manager.getReferenceQueue());
        this.image = image;
        this.key = key;
    }

    @Nullable
    T getTarget() {
        return target == null ? null : target.get();
    }

    @NonNull
    NetImage getImage() {
        return image;
    }

    /**
     * The key under which equal images share one load; the image's url when none was given.
     */
    @NonNull
    String getKey() {
        return key == null ? image.getUrl() : key;
    }

    /**
     * False when the caller wants the encoded bytes delivered beside the bitmap.
     */
    boolean shouldDecodeBitmap() {
        return true;
    }

    boolean isCancelled() {
        return cancelled;
    }

    void finish() {
        cancelled = true;
    }

    @UiThread
    abstract void onSuccess(@NonNull CachedBitmapImpl cachedBitmap);

    @UiThread
    abstract void onError();
}
