/*
 * Holds the metrics logger for bar daily-use statistics as a public final field.
 */
package ru.yandex.searchlib.notification;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.stat.MetricaLogger;

public final class BarDayUseStat {

    @NonNull
    public final MetricaLogger metricaLogger;

    public BarDayUseStat(@NonNull MetricaLogger metricaLogger) {
        this.metricaLogger = metricaLogger;
    }

}
