package com.yandex.suggest.helpers;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This classes provide a few executors used by SSDK core classes
 * These classes are initialized lazily and then cached
 */
public class ExecutorProvider {

    /**
     * Get single thread executor instance for SSDK (per process)
     *
     * @return executor instance
     */
    @AnyThread
    @NonNull
    public ExecutorService getSingleThreadExecutor() {
        // Holder classes are static, so every ExecutorProvider instance shares the same executors.
        return SingleThreadExecutorHolder.EXECUTOR;
    }

    /**
     * Get cached thread pool executor (per process)
     *
     * @return executor instance
     */
    @AnyThread
    @NonNull
    public ExecutorService getCachedThreadPool() {
        return CachedThreadPoolExecutorHolder.EXECUTOR;
    }

    /**
     * Get main thread executor (per process)
     *
     * @return executor instance
     */
    @AnyThread
    @NonNull
    public Executor getMainThreadExecutor() {
        return MainThreadExecutorHolder.EXECUTOR;
    }

    /**
     * The executor is created on first access to the holder, and class initialization makes that
     * creation lazy and thread-safe.
     */
    private static class SingleThreadExecutorHolder {
        static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    }

    private static class CachedThreadPoolExecutorHolder {
        static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    }

    private static class MainThreadExecutorHolder {
        /**
         * Posts to the main looper: execute returns before the command runs and never runs it
         * inline, even on the main thread.
         */
        static final Executor EXECUTOR = new Executor() {
            @NonNull
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(@NonNull final Runnable command) {
                handler.post(command);
            }
        };
    }
}
