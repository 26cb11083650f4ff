/*
 * Creates threads named prefix-1, prefix-2 and so on, each with the fixed priority given at
 * construction.
 */
package com.yandex.alicekit.core.utils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    @NonNull
    private final String namePrefix;
    private final int priority;
    @NonNull
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory(@NonNull String namePrefix,
                              @IntRange(from = Thread.MIN_PRIORITY, to = Thread.MAX_PRIORITY) int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @NonNull
    @Override
    public Thread newThread(@NonNull Runnable r) {
        // getAndIncrement keeps the numbers distinct even when threads are created concurrently.
        Thread thread = new Thread(r, namePrefix + "-" + threadNumber.getAndIncrement());
        // setPriority throws IllegalArgumentException outside MIN_PRIORITY to MAX_PRIORITY, and
        // the value is capped at the thread group's maximum.
        thread.setPriority(priority);
        return thread;
    }
}
