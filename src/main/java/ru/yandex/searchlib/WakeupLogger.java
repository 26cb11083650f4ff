/*
 * Reports an attempt by one package to wake another app to the metrics logger.
 */
package ru.yandex.searchlib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.stat.MetricaLogger;
import ru.yandex.searchlib.util.Log;

public class WakeupLogger {

    public static void logWakeup(
            @NonNull final MetricaLogger metricaLogger,
            @NonNull final String tag,
            @NonNull final String sourcePackage,
            @Nullable final String targetPackage) {
        // The guard skips building the debug string when debug logging is off.
        if (Log.isDebugEnabled()) {
            Log.debug("[SL:WakeupLogger]", "Attempt to wakeup " + targetPackage
                    + " from " + sourcePackage);
        }
        // The metrics report is sent every time, whether or not debug logging is on.
        metricaLogger.reportExternalAppWakeup(tag, sourcePackage, targetPackage);
    }
}
