/*
 * Static logging front that checks the volatile enabled switch on each call; debug and warn are
 * aliases of d and w.
 */
package com.yandex.alicekit.core.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * android.util.Log behind a switch: debug and warning lines are written only while enabled, errors
 * always.
 */
public class Log {

    /**
     * volatile, so setEnabled from any thread takes effect for the next call on every thread.
     */
    private static volatile boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void d(@NonNull String tag, @NonNull String message) {
        if (enabled) {
            android.util.Log.d(tag, message);
        }
    }

    public static void debug(@NonNull String tag, @NonNull String message) {
        d(tag, message);
    }

    public static void w(@NonNull String tag, @NonNull String message) {
        if (enabled) {
            android.util.Log.w(tag, message);
        }
    }

    public static void warn(@NonNull String tag, @NonNull String message) {
        w(tag, message);
    }

    /**
     * Errors skip the switch, so they reach logcat even when setEnabled(true) is never called.
     */
    public static void e(@NonNull String tag, @NonNull String message) {
        android.util.Log.e(tag, message);
    }

    public static void e(@NonNull String tag, @NonNull String message, @Nullable Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
