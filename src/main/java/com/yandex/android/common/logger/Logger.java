/*
 * Declares a leveled logging contract. Critical and error entries take a throwable, while warning,
 * info, debug and verbose take only a tag and message. A separate debug variant also carries a
 * throwable, and callers can query, pause and resume logging.
 */
package com.yandex.android.common.logger;

import androidx.annotation.NonNull;

public interface Logger {

    boolean isEnabled();

    void pauseLogging();

    void resumeLogging();

    void logCritical(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable);

    void logError(@NonNull String tag, @NonNull String message, @NonNull Throwable throwable);

    void logWarning(@NonNull String tag, @NonNull String message);

    void logInfo(@NonNull String tag, @NonNull String message);

    void logDebug(@NonNull String tag, @NonNull String message);

    void logDebugWithThrowable(@NonNull String tag, @NonNull String message,
            @NonNull Throwable throwable);

    void logVerbose(@NonNull String tag, @NonNull String message);

}
