/*
 * Sends a searchlib_informer_clicked event through MetricaLogger for each reported click.
 */
package ru.yandex.searchlib.stat;

import androidx.annotation.NonNull;

public class InformerClickStatImpl implements InformerClickStat {

    @NonNull
    private final MetricaLogger metricaLogger;

    public InformerClickStatImpl(@NonNull final MetricaLogger metricaLogger) {
        this.metricaLogger = metricaLogger;
    }

    @Override
    public void reportClick(@NonNull final String kind, @NonNull final String informerName) {
        // The kind is normalised: only "bar" and "widget" pass through, and anything else is sent
        // as an empty string.
        final ParamsBuilder params = metricaLogger.newParams(2)
                .put("informer", informerName)
                .put("kind", MetricaLogger.toKindParam(kind));
        metricaLogger.sendEvent("searchlib_informer_clicked", params);
    }
}
