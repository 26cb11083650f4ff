/*
 * Logging sink for the executor; callers check isLoggable with a tag and an android.util.Log
 * priority before building messages.
 */
package com.yandex.searchlib.network2;

import androidx.annotation.NonNull;

public interface Logger {
    void logError(@NonNull String tag, @NonNull String msg, @NonNull Throwable throwable);
    void logInfo(@NonNull String tag, @NonNull String msg);
    void log(@NonNull String tag, int priority, @NonNull String msg);
    boolean isLoggable(@NonNull String tag, int priority);
}
