package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * SuggestEventReporter calls reportJson for every event, even on NoJsonStatEventReporter
 * implementations. Those receive each event twice, once in each form.
 */
public interface StatEventReporter {

    /**
     * Report the metric
     *
     * @param json    parameters in {@link JSONObject} format
     * @param eventId The Event ID
     * @deprecated use {@link NoJsonStatEventReporter#reportEvent(String, AnalyticsEvent)} instead
     */
    @Deprecated
    void reportJson(@NonNull String eventId, @NonNull JSONObject json);

    /**
     * Reporting errors while collecting information about stats
     *
     * @param value         The error message
     * @param exception The exception
     */
    void reportError(@NonNull String value, @NonNull Throwable exception);

}
