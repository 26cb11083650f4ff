/*
 * Front end through which the suggest code sends analytics events and errors to an optional host
 * reporter. The constructor turns any StatEventReporter into a NoJsonStatEventReporter, wrapping
 * plain reporters. A null reporter disables reporting, but errors are still written to the log.
 */
package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.utils.Log;

import org.json.JSONException;

public class SuggestEventReporter {


    @Nullable
    private final NoJsonStatEventReporter reporter;

    public SuggestEventReporter(@Nullable StatEventReporter reporter) {
        // A reporter that already implements NoJsonStatEventReporter is used as is, so it receives
        // both the event object and its JSON.
        if (reporter == null || reporter instanceof NoJsonStatEventReporter) {
            this.reporter = (NoJsonStatEventReporter) reporter;
        } else {
            this.reporter = new NoJsonStatReporterWrapper(reporter);
        }
    }

    /**
     * Which reporter is setup to listen metrica events
     *
     * @return true if some {@link NoJsonStatEventReporter} is setup
     */
    public boolean isEnabled() {
        return reporter != null;
    }

    /**
     * Report exception to metrica
     *
     * @param message   the error message
     * @param exception the exception
     */
    public void reportException(@NonNull final String message, @NonNull final Exception exception) {
        Log.error("[SSDK:SuggestEventReporter]", message, exception);
        if (reporter != null) {
            Log.error("[SSDK:SuggestEventReporter]", "Exception in ssdk was thrown", exception);
            reporter.reportError(message, exception);
        }
    }

    /**
     * Report an event to metrica
     */
    public void reportEvent(@NonNull final AnalyticsEvent event) {
        if (reporter != null) {
            try {
                // The event object is delivered before toJson runs, so this call has already
                // happened if toJson throws a JSONException. The failure then goes to reportError
                // and the log instead of propagating.
                reporter.reportEvent(event.getEventName(), event);
                reporter.reportJson(event.getEventName(), event.toJson());
            } catch (final JSONException exception) {
                reporter.reportError("Suggest metrica error", exception);
                Log.error("[SSDK:SuggestEventReporter]", "Suggest metrica error", exception);
            }
        }
    }
}
