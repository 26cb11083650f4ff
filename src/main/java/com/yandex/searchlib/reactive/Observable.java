/*
 * Wraps a Callable that runs lazily, once per subscribe. The call is scheduled on the subscribe
 * executor, and its result or exception reaches the subscriber on the result executor. Both
 * executors default to running inline, so without subscribeOn and observeOn the whole chain runs
 * synchronously inside subscribe. subscribeOn and observeOn change this same instance rather than
 * a copy, so they must be set before subscribe and apply to every later subscription of it. Each
 * subscribe gets its own SubscriptionAction, which a SimpleSubscription cancels by clearing its
 * subscriber.
 */
package com.yandex.searchlib.reactive;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Observable<T> {

    /**
     * subscribeExecutor is read when an action is scheduled, and resultExecutor only when the
     * callable has finished.
     */
    @NonNull Executor subscribeExecutor = ImmediateExecutor.instance;
    @NonNull Executor resultExecutor = ImmediateExecutor.instance;
    @NonNull final Callable<T> callable;

    Observable(@NonNull final Callable<T> callable) {
        this.callable = callable;
    }

    @NonNull
    public static <T> Observable<T> fromCallable(@NonNull final Callable<T> callable) {
        return new Observable<>(callable);
    }

    @NonNull
    public static Executor mainThreadExecutor() {
        return MainThreadExecutor.instance;
    }

    @NonNull
    public static Executor workerExecutor() {
        return WorkerExecutor.instance;
    }

    @NonNull
    public Observable<T> observeOn(@NonNull Executor executor) {
        this.resultExecutor = executor;
        return this;
    }

    @NonNull
    public Subscription subscribe(@NonNull Subscriber<T> subscriber) {
        return new SimpleSubscription(new SubscriptionAction<>(this, subscriber)).subscribe();
    }

    @NonNull
    public Observable<T> subscribeOn(@NonNull Executor executor) {
        this.subscribeExecutor = executor;
        return this;
    }

    private static class ImmediateExecutor implements Executor {

        static final ImmediateExecutor instance = new ImmediateExecutor();

        @Override
        public void execute(@NonNull Runnable runnable) {
            runnable.run();
        }

    }

    /**
     * Always posts to the main looper, so the runnable runs later even when execute is called on
     * the main thread.
     */
    private static class MainThreadExecutor implements Executor {

        static final MainThreadExecutor instance = new MainThreadExecutor();

        @NonNull
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable runnable) {
            handler.post(runnable);
        }

    }

    /**
     * One thread is shared by every user of workerExecutor, so their tasks run one after another
     * in submission order.
     */
    private static class WorkerExecutor implements Executor {

        static final WorkerExecutor instance = new WorkerExecutor();

        @NonNull
        private final Executor executor = Executors.newSingleThreadExecutor();

        @Override
        public void execute(@NonNull Runnable runnable) {
            executor.execute(runnable);
        }

    }

    static final class SubscriptionAction<T> implements Runnable {

        @NonNull
        private final Observable<T> observable;
        /**
         * volatile so that the unlocked null checks in run see a cancel made on another thread.
         * cancel sets it to null, and nothing sets it back.
         */
        @Nullable
        volatile Subscriber<T> subscriber;
        @NonNull
        final Object lock;

        public SubscriptionAction(@NonNull Observable<T> observable, @NonNull Subscriber<T> subscriber) {
            this.lock = new Object();
            this.observable = observable;
            this.subscriber = subscriber;
        }

        void schedule() {
            observable.subscribeExecutor.execute(this);
        }

        public void cancel() {
            synchronized (lock) {
                subscriber = null;
            }
        }

        @Override
        public void run() {
            try {
                // A cancel before the action starts skips the callable entirely. A cancel during
                // the call does not stop it and only prevents delivery.
                if (subscriber == null) {
                    return;
                }

                final T result = observable.callable.call();

                observable.resultExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The first check skips locking when the action is already cancelled, and
                        // the second repeats it under lock. Because cancel takes the same lock, no
                        // callback is made once cancel has returned.
                        if (subscriber != null) {
                            synchronized (lock) {
                                if (subscriber != null) {
                                    subscriber.onResult(result);
                                }
                            }
                        }
                    }
                });

            } catch (final Exception e) {

                // Exceptions thrown by the callable reach the subscriber through onError, on the
                // same executor and with the same cancel checks as a normal result.
                observable.resultExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (subscriber != null) {
                            synchronized (lock) {
                                if (subscriber != null) {
                                    subscriber.onError(e);
                                }
                            }
                        }
                    }
                });

            }
        }

    }

}
