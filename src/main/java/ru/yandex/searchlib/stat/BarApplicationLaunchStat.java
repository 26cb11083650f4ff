/*
 * Launch reporter for the bar that forwards to MetricaLogger.reportApplicationOpen with kind fixed
 * to "bar".
 */
package ru.yandex.searchlib.stat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BarApplicationLaunchStat implements ApplicationLaunchStat {

    @NonNull
    private final MetricaLogger logger;

    public BarApplicationLaunchStat(@NonNull final MetricaLogger logger) {
        this.logger = logger;
    }

    @Override
    public final void reportLaunch(@NonNull final String kind,
                                   @NonNull final String package_,
                                   @NonNull final String source,
                                   @NonNull final String action,
                                   @Nullable final String paramsName) {
        // The kind argument is ignored, so the sent kind is "bar" even when the caller passes
        // "widget".
        logger.reportApplicationOpen("bar", package_, source, action, paramsName);
    }
}
