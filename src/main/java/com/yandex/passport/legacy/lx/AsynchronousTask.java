/*
 * Runs a wrapped task's computation on a shared thread pool and delivers the result or the error
 * on the Android main thread. subscribe posts each callback through a main-looper Handler. The
 * posted code calls the user callback only if the returned TaskCanceller is not cancelled by then.
 * That canceller holds this task and the pool Future, so cancel both marks the task chain
 * cancelled and cancels the Future.
 */
package com.yandex.passport.legacy.lx;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsynchronousTask<T> extends Task<T> {

    /**
     * Static, so all instances share one cached pool that reuses idle threads.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private final Task task;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    AsynchronousTask(Task task) {
        super(task);
        this.task = task;
    }

    private Future submitTask(Action1 onSuccess, Action1 onError, Callable callable) {
        return executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    onSuccess.call(callable.call());
                } catch (Throwable e) {
                    // Fatal JVM errors are rethrown on the worker thread and never reach onError.
                    rethrowFatal(e);
                    onError.call(e);
                }
            }
        });
    }

    private static void rethrowFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    @Override
    public T compute() {
        return (T) task.compute();
    }

    public Canceller subscribe(final Action1<T> onSuccess, final Action1<Throwable> onError) {
        final TaskCanceller canceller = new TaskCanceller();
        canceller.task = this;
        canceller.future = submitTask(
                new Action1<T>() {
                    @Override
                    public void call(final T value) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked on the main thread, so a cancel that happens after
                                // compute finishes but before this runs still drops the result.
                                if (! canceller.isCancelled()) {
                                    onSuccess.call(value);
                                }
                            }
                        });
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (! canceller.isCancelled()) {
                                    onError.call(throwable);
                                }
                            }
                        });
                    }
                },
                new Callable<T>() {
                    @Override
                    public T call() {
                        // Throws if cancel ran before the pool started this job; the exception
                        // then takes the onError path.
                        checkCancelled();
                        return compute();
                    }
                }
        );
        return canceller;
    }
}
