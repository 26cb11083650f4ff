/*
 * Provides a Future whose result a subclass posts under this object's monitor. Callers block in
 * get() until that happens. Blocking on the main looper thread is refused, and cancellation is not
 * supported. The untimed get() turns an unexpected wake-up without a result into the subclass's
 * timeout result, while the timed get() throws TimeoutException instead.
 */
package com.yandex.android.startup.identifier.metricawrapper;

import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class StartupClientDataFuture<T> implements Future<T> {
    /**
     * Written by the subclass while holding this object's monitor, and read here under the same
     * monitor.
     */
    protected T result;

    protected boolean done;

    protected abstract T createTimeoutResult();

    /**
     * A timeout of 0 makes wait() block until notified, with no time limit. It throws
     * IllegalThreadStateException only when a main-thread caller would actually have to wait.
     */
    private T awaitResult(long timeout) throws InterruptedException, ExecutionException, TimeoutException {
        if (isMainThread() && !isDone()) {
            throw new IllegalThreadStateException(
                    "Attempt to request identifiers blocking on the main thread. " +
                            "If you call Future.get() directly, check for Future.isDone() before");
        }
        synchronized (this) {
            if (done) {
                return result;
            }
            // wait releases the monitor, so the subclass can enter it to set done and notify.
            wait(timeout);
            // Reached when the wait times out or wakes without a result.
            if (!done) {
                throw new TimeoutException();
            }
            return result;
        }
    }

    private boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        //Не поддерживается
        return false;
    }

    @Override
    public boolean isCancelled() {
        //Не поддерживается
        return false;
    }

    @Override
    public boolean isDone() {
        synchronized (this) {
            return done || isCancelled();
        }
    }

    /**
     * Waits with no limit. A TimeoutException from the wait becomes the subclass's timeout result
     * instead of being thrown.
     */
    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return awaitResult(0);
        } catch (TimeoutException ex) {
            return createTimeoutResult();
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // For example, 2 seconds becomes 2000 ms, while 500 microseconds truncates to 0 and takes
        // the no-wait path.
        long millis = TimeUnit.MILLISECONDS.convert(timeout, unit);
        // A non-positive wait only polls: it returns the result if done, otherwise it throws
        // TimeoutException right away.
        if (millis <= 0) {
            synchronized (this) {
                if (done) {
                    return result;
                }
            }
            throw new TimeoutException();
        }
        return awaitResult(millis);
    }
}
