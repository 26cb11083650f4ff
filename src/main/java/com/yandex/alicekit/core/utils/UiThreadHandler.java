/*
 * Lazily creates a single Handler on the main Looper and uses it to post or run work on the main
 * thread from any thread.
 */
package com.yandex.alicekit.core.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * Handler of the main thread.
 */
public class UiThreadHandler {

    private static volatile Handler handler;

    @NonNull
    public static Handler getHandler() {
        // Double-checked locking: the volatile field makes the handler built inside the lock
        // visible to threads that skip the lock.
        if (handler == null) {
            synchronized (UiThreadHandler.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    @NonNull
    public static Handler get() {
        return getHandler();
    }

    /**
     * Returns false when the runnable could not be queued, as Handler.post does.
     */
    public static boolean post(@NonNull Runnable runnable) {
        return getHandler().post(runnable);
    }

    /**
     * Runs at once when called on the main thread, else posts.
     */
    public static void runOnUiThread(@NonNull Runnable runnable) {
        // On the main thread the runnable finishes before this returns; on any other thread it
        // runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
