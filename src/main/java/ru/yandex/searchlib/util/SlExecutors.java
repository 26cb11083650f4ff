/*
 * Shared executors for background work. One is a single low-priority thread that runs tasks one at
 * a time in submission order. The other is a cached pool of normal-priority threads. Threads are
 * named so they can be told apart in thread dumps.
 */
package ru.yandex.searchlib.util;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class SlExecutors {

    private static final ThreadFactory lowPriorityThreadFactory = new ThreadFactory() {

        @NonNull
        @Override
        public Thread newThread(@NonNull final Runnable r) {
            final Thread thread = new Thread(r);
            thread.setName("SL-low");
            thread.setPriority(Thread.MIN_PRIORITY);
            return thread;
        }

    };

    /**
     * Tasks queue behind each other on the one "SL-low" thread, so a long task delays all later
     * ones.
     */
    public static final Executor lowPriorityExecutor =
            Executors.newSingleThreadExecutor(lowPriorityThreadFactory);

    private static final ThreadFactory clbrThreadFactory = new ThreadFactory() {

        @NonNull
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        @NonNull
        @Override
        public Thread newThread(@NonNull final Runnable r) {
            final Thread thread = new Thread(r);
            // Threads are numbered SL-CLBR-1, SL-CLBR-2 and so on. The counter keeps rising as the
            // pool replaces idle threads it has dropped.
            thread.setName("SL-CLBR-" + threadCounter.getAndIncrement());
            thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }

    };

    /**
     * Creates threads as needed and reuses idle ones, with no upper bound on how many exist at
     * once.
     */
    public static final Executor clbrExecutor = Executors.newCachedThreadPool(
            clbrThreadFactory
    );

}
