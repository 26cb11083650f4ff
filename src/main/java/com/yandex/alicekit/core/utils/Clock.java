/*
 * One shared Clock whose methods read wall-clock time and time since boot; get and getInstance
 * return the same object.
 */
package com.yandex.alicekit.core.utils;

import android.os.SystemClock;

import androidx.annotation.NonNull;

/**
 * Source of time, one instance for the process.
 */
public class Clock {

    private static final Clock INSTANCE = new Clock();

    @NonNull
    public static Clock get() {
        return INSTANCE;
    }

    @NonNull
    public static Clock getInstance() {
        return INSTANCE;
    }

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long getElapsedRealtime() {
        // This counts from boot, including deep sleep, and setting the clock does not change it,
        // so it suits measuring intervals.
        return SystemClock.elapsedRealtime();
    }
}
