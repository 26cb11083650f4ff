/*
 * Lazily starts one background-priority HandlerThread and hands out its Looper. The static field
 * makes every LooperProvider instance share it.
 */
package com.yandex.suggest.helpers;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.utils.Log;

public class LooperProvider {

    @Nullable
    static volatile Looper sharedLooper;

    @NonNull
    private static final Object LOCK = new Object();

    @NonNull
    public Looper getLooper() {
        // The volatile field lets later calls skip the lock, and the second check inside the lock
        // keeps two racing threads from starting two threads. HandlerThread.getLooper waits until
        // the started thread's looper is ready.
        if (sharedLooper == null) {
            synchronized (LOCK) {
                if (sharedLooper == null) {
                    final HandlerThread thread = new HandlerThread("SDKManagersThread", Process.THREAD_PRIORITY_BACKGROUND);
                    thread.start();
                    Log.debug("[SSDK:LooperProvider]", "SDK managers thread created " + thread.getId());
                    sharedLooper = thread.getLooper();
                }
            }
        }
        return sharedLooper;
    }
}
