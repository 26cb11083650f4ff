/*
 * Holds the process-wide library instance behind a double-checked lock. When no instance is set
 * yet, getInstance runs a pending initializer on the main thread, waits for it, and then returns
 * the result. getInstance throws if nothing has set the instance. setInstance publishes the
 * instance once and releases the init latch. The readiness latch is only declared here.
 */
package ru.yandex.searchlib;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import java.util.concurrent.CountDownLatch;

import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.Utils;

public class SearchLibCommon {
    @NonNull
    protected static final CountDownLatch initLatch = new CountDownLatch(1);
    @NonNull
    protected static final CountDownLatch readyLatch = new CountDownLatch(1);
    private static final Object lock = new Object();

    @SuppressLint("StaticFieldLeak")
    @Nullable
    private static volatile BaseSearchLibImpl instance;
    @Nullable
    static SearchLibInitializer initializer;

    @NonNull
    protected static BaseSearchLibImpl getInstance() {
        // The volatile read outside the lock keeps the common path lock-free. The second check
        // inside the lock stops two threads from both running the initializer.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // runs the pending initializer, if any, on the main thread and waits for it
                    final SearchLibInitializer pendingInitializer = initializer;
                    if (pendingInitializer != null) {
                        runInitializer(pendingInitializer);
                    } else {
                        Log.debug("[SL:SearchLib]", "Initializer is null");
                    }
                } else {
                    Log.debug("[SL:SearchLib]", "SearchLib is not null on second check");
                }
            }
        }
        final BaseSearchLibImpl lib = instance;
        // Still null when no initializer was pending, when the initializer did not call
        // setInstance, or when the wait was interrupted; each of these cases ends in the exception
        // below.
        if (lib == null) {
            throw new IllegalStateException("Not initialized, call SearchLib.init() in Application.onCreate");
        }
        return lib;
    }

    @UiThread
    static void setInstance(@NonNull final BaseSearchLibImpl lib) {
        // A second call throws rather than replacing the published instance.
        if (instance != null) {
            throw new IllegalStateException("init called twice");
        }
        instance = lib;
        initLatch.countDown();
    }

    private static void runInitializer(@NonNull final SearchLibInitializer initializer) {
        final CountDownLatch latch = new CountDownLatch(1);
        // The task clears the pending initializer before releasing the latch, so later getInstance
        // calls find no initializer to rerun.
        Utils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initializer.initialize();
                SearchLibCommon.initializer = null;
                latch.countDown();
            }
        });
        try {
            // The caller blocks until the main-thread task has finished. If interrupted, the error
            // is logged and getInstance goes on with whatever instance exists.
            latch.await();
        } catch (final InterruptedException e) {
            Log.error("[SL:SearchLib]", "Error while waiting for initialization", e);
        }
    }

    static void terminate() {
        getInstance().runInstall();
    }

    protected static boolean isInitialized() {
        if (instance != null) {
            Log.warn("[SL:SearchLib]", "Already initialized!");
            return true;
        }
        return false;
    }

    static boolean hasInitializer() {
        // True once an instance exists or an initializer is waiting to create one.
        return instance != null || initializer != null;
    }

}
