package com.yandex.alicekit.core.utils;

import androidx.annotation.NonNull;

/**
 * Runnable that names the thread it runs on for as long as it runs.
 */
public abstract class NamedRunnable implements Runnable {

    @NonNull
    private final String name;

    public NamedRunnable(@NonNull String name) {
        this.name = name;
    }

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(name);
        try {
            doRun();
        } finally {
            thread.setName(oldName);
        }
    }

    public abstract void doRun();
}
