/*
 * Holds the metrics logger and the local preferences helper as public, reassignable fields set by
 * the constructor; no reporting logic is declared alongside them.
 */
package ru.yandex.searchlib.informers.trend;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.preferences.LocalPreferencesHelper;
import ru.yandex.searchlib.stat.MetricaLogger;

public final class TrendChangedReporter {
    @NonNull
    public MetricaLogger metricaLogger;
    @NonNull
    public LocalPreferencesHelper localPreferencesHelper;

    public TrendChangedReporter(@NonNull MetricaLogger metricaLogger, @NonNull LocalPreferencesHelper localPreferencesHelper) {
        this.metricaLogger = metricaLogger;
        this.localPreferencesHelper = localPreferencesHelper;
    }
}
