/*
 * Adapts a plain StatEventReporter to NoJsonStatEventReporter so SuggestEventReporter can hold a
 * single type. Event objects are dropped, while JSON and errors are forwarded unchanged to the
 * wrapped reporter.
 */
package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class NoJsonStatReporterWrapper implements NoJsonStatEventReporter {

    @NonNull
    private final StatEventReporter reporter;

    public NoJsonStatReporterWrapper(@NonNull StatEventReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void reportEvent(@NonNull String eventName, @NonNull AnalyticsEvent event) {
        //nothing because JSON will be consumed by delegate reporter
    }

    @Override
    public void reportJson(@NonNull String eventName, @NonNull JSONObject json) {
        // SuggestEventReporter calls this right after reportEvent, so this is the only path by
        // which the wrapped reporter receives events.
        reporter.reportJson(eventName, json);
    }

    @Override
    public void reportError(@NonNull String message, @NonNull Throwable exception) {
        reporter.reportError(message, exception);
    }
}
