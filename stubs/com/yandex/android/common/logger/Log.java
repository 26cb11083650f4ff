// Stand-in for the maker's common logger facade, which can't be had here; it writes through a
// Logger when one is set, else to android.util.Log.
package com.yandex.android.common.logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Log {
    @Nullable
    private static volatile Logger logger;

    private Log() {
    }

    public static void setLogger(@Nullable Logger value) {
        logger = value;
    }

    public static boolean isEnabled() {
        Logger current = logger;
        return current == null || current.isEnabled();
    }

    public static void debug(@NonNull String tag, @NonNull String message) {
        Logger current = logger;
        if (current != null) current.logDebug(tag, message); else android.util.Log.d(tag, message);
    }

    public static void i(@NonNull String tag, @NonNull String message) {
        Logger current = logger;
        if (current != null) current.logInfo(tag, message); else android.util.Log.i(tag, message);
    }

    public static void w(@NonNull String tag, @NonNull String message) {
        Logger current = logger;
        if (current != null) current.logWarning(tag, message); else android.util.Log.w(tag, message);
    }

    public static void e(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable) {
        Logger current = logger;
        if (current != null) current.logError(tag, message, throwable); else android.util.Log.e(tag, message, throwable);
    }
}
