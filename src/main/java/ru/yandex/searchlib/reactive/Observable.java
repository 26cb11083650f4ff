/*
 * A small single-value observable: create wraps a Callable, subscribeOn and observeOn choose where
 * the call runs and where its value is delivered, and subscribe starts the work. Each subscribe
 * builds a SubscriptionAction for this observable and one subscriber, wraps it in a
 * SimpleSubscription and schedules it on the subscribe executor. The action computes the value and
 * then posts onNext through the observe executor. Unsubscribing nulls the subscriber, so a value
 * that has not been delivered yet is dropped. The executor settings are fields of the instance, so
 * they apply to every later subscribe.
 */
package ru.yandex.searchlib.reactive;

import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Observable<T> {

    @NonNull
    final Callable<T> callable;

    @NonNull
    Executor subscribeExecutor = ImmediateExecutor.INSTANCE;

    @NonNull
    Executor observeExecutor = ImmediateExecutor.INSTANCE;

    @NonNull
    public static Executor workerExecutor() {
        return WorkerExecutor.INSTANCE;
    }

    @NonNull
    public static Executor mainThreadExecutor() {
        return MainThreadExecutor.INSTANCE;
    }

    Observable(@NonNull Callable<T> callable) {
        this.callable = callable;
    }

    @NonNull
    public static <T> Observable<T> create(@NonNull Callable<T> callable) {
        return new Observable<>(callable);
    }

    @NonNull
    public Observable<T> subscribeOn(@NonNull Executor executor) {
        subscribeExecutor = executor;
        return this;
    }

    @NonNull
    public Subscription subscribe(@NonNull Subscriber<T> subscriber) {
        // Each call builds a new action and schedules it at once. The returned handle clears only
        // that action's subscriber.
        return new SimpleSubscription(new SubscriptionAction<T>(this, subscriber))
                .subscribe();
    }

    @NonNull
    public Observable<T> observeOn(@NonNull Executor executor) {
        observeExecutor = executor;
        return this;
    }

    static final class SubscriptionAction<T> implements Runnable {
        @NonNull
        final Object lock = new Object();

        /**
         * Null means unsubscribed. The field is volatile so the unlocked checks in run see a clear
         * made on another thread.
         */
        @Nullable
        volatile Subscriber<T> subscriber;

        @NonNull
        private final Observable<T> observable;

        public SubscriptionAction(@NonNull Observable<T> observable,
                                  @NonNull Subscriber<T> subscriber) {
            this.observable = observable;
            this.subscriber = subscriber;
        }

        void schedule() {
            observable.subscribeExecutor.execute(this);
        }

        public void clear() {
            synchronized (lock) {
                subscriber = null;
            }
        }

        @Override
        public void run() {
            try {
                // If unsubscribe came before the executor got to this action, the callable is not
                // called at all.
                if (subscriber == null) {
                    return;
                }
                final T value = observable.callable.call();
                // The value is computed on the subscribe executor and handed to the observe
                // executor. Delivery checks the subscriber again under the lock, so an unsubscribe
                // that lands between computing and delivering drops the value.
                observable.observeExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (subscriber != null) {
                            synchronized (lock) {
                                if (subscriber != null) {
                                    subscriber.onNext(value);
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Failures from the callable, and any exception thrown by observeExecutor.execute,
                // reach onError on the thread running this action, not on the observe executor.
                if (subscriber != null) {
                    synchronized (lock) {
                        if (subscriber != null) {
                            subscriber.onError(e);
                        }
                    }
                }
            }
        }
    }

    private static class ImmediateExecutor implements Executor {

        /**
         * Runs each command synchronously on the caller's thread.
         */
        static final ImmediateExecutor INSTANCE = new ImmediateExecutor();

        @Override
        public void execute(@NonNull Runnable command) {
            command.run();
        }
    }

    private static abstract class BaseExecutor implements Executor {

        @NonNull
        private final Executor delegate;

        protected BaseExecutor(@NonNull Executor delegate) {
            this.delegate = delegate;
        }

        @Override
        public void execute(@NonNull Runnable command) {
            delegate.execute(command);
        }
    }

    private static class WorkerExecutor extends BaseExecutor {

        /**
         * Backed by a cached thread pool, which creates threads on demand and reuses idle ones, so
         * concurrent subscriptions are not queued behind each other.
         */
        final static WorkerExecutor INSTANCE = new WorkerExecutor(Executors.newCachedThreadPool());

        protected WorkerExecutor(@NonNull Executor delegate) {
            super(delegate);
        }
    }

    private static class MainThreadExecutor implements Executor {

        final static MainThreadExecutor INSTANCE = new MainThreadExecutor();

        @NonNull
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            // Posts to the main looper, so the command runs later on the UI thread even when
            // execute is itself called on the UI thread.
            handler.post(command);
        }
    }
}
