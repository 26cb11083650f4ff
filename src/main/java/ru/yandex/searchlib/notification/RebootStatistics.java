/*
 * Sends one analytics event per drawing step, carrying the step text and the given timestamp as
 * its id.
 */
package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.stat.MetricaLogger;

/**
 * Reports steps of drawing the notification after a reboot.
 */
final class RebootStatistics {

    /**
     * The parameters are sized for exactly the two entries put below.
     */
    static void logDrawAfterReboot(final long timestamp, @NonNull final String message) {
        final MetricaLogger logger = SearchLibInternalCommon.getMetricaLogger();
        logger.sendEvent("searchlib_draw_notification_after_reboot",
                logger.newParams(2)
                        .put("step", message)
                        .put("id", timestamp)
        );
    }
}
