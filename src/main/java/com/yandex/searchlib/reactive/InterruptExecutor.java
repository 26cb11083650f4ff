/*
 * Keeps only the most recently submitted task alive on a given ExecutorService. Before each submit
 * it cancels, with interruption, the future of the previous task. The current future is the shared
 * state and is guarded by lock. execute replaces the future, while cancelAndReset cancels it and
 * clears it.
 */
package com.yandex.searchlib.reactive;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.utils.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class InterruptExecutor implements Executor {

    @NonNull
    private final ExecutorService executorService;

    @Nullable
    private Future<?> future;

    @NonNull
    private final Object lock = new Object();

    public InterruptExecutor(@NonNull ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * Returns false when nothing was submitted or when Future.cancel refuses, for example because
     * the task has already finished. Both callers invoke it while holding lock.
     */
    private boolean cancelCurrent() {
        final Future<?> currentFuture = future;
        boolean result = false;
        if (currentFuture != null) {
            result = currentFuture.cancel(true);
            if (Log.isEnabled()) {
                Log.d("[SSDK:InterruptExecutor]", "Current future is canceled - " + result + " future " + future);
            }
        }
        return result;
    }

    /**
     * Unlike execute, this also drops the stored future. A second call then returns false until a
     * new task is submitted.
     */
    public boolean cancelAndReset() {
        boolean result = false;
        if (future != null) {
            synchronized (lock) {
                result = cancelCurrent();
                future = null;
            }
        }
        return result;
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        synchronized (lock) {
            if (future != null) {
                cancelCurrent();
            }

            // The new task is submitted even when cancelling the old future failed. A task that
            // has finished or cannot be cancelled therefore never stops the next one from
            // starting.
            future = executorService.submit(runnable);

            if (Log.isEnabled()) {
                Log.d("[SSDK:InterruptExecutor]", "New future is started - " + future);
            }
        }
    }

}
