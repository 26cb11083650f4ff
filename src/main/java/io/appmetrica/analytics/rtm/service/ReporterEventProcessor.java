/*
 * Turns bundles that carry an action string into calls on an RtmReporter. reportData dispatches on
 * the action. SET_DATA goes through setData, which a subclass can extend, while the event, error
 * and exception actions parse the data string as JSON and hand the reporter a filler or a message
 * pair. Bad JSON and missing required values are dropped without error, and an unknown action does
 * nothing.
 */
package io.appmetrica.analytics.rtm.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public class ReporterEventProcessor {

    @NonNull
    final Context context;
    @NonNull
    final RtmReporter reporter;

    public ReporterEventProcessor(@NonNull final Context context,
                                  @NonNull final Executor executor,
                                  @NonNull final DefaultValuesProvider defaultValuesProvider) {
        // Builds its own RtmReporter from the executor and the default values provider, while the
        // package-private constructor below takes a ready reporter.
        this(context, new RtmReporter(context, executor, defaultValuesProvider));
    }

    @VisibleForTesting
    ReporterEventProcessor(@NonNull final Context context,
                           @NonNull final RtmReporter reporter) {
        this.context = context;
        this.reporter = reporter;
    }

    public void reportData(@NonNull final Bundle bundle) {
        final String action = bundle.getString("action");
        if ("io.appmetrica.analytics.rtm.SET_DATA".equals(action)) {
            // The data string may be null or empty here, and setData checks it.
            setData(bundle.getString("data"));
        } else if ("io.appmetrica.analytics.rtm.REPORT_EVENT".equals(action)) {
            final String data = bundle.getString("data");
            if (!TextUtils.isEmpty(data)) {
                try {
                    final JSONObject json = new JSONObject(data);
                    // optString returns an empty string for a missing key, so an event with no
                    // eventName is dropped.
                    final String eventName = json.optString("eventName");
                    if (!TextUtils.isEmpty(eventName)) {
                        reporter.reportEvent(new EventBuilderFiller(json, eventName));
                    }
                } catch (Throwable ignore) {
                }
            }
        } else if ("io.appmetrica.analytics.rtm.REPORT_ERROR".equals(action)) {
            final String data = bundle.getString("data");
            if (!TextUtils.isEmpty(data)) {
                try {
                    final JSONObject json = new JSONObject(data);
                    // An error needs a non-empty message, and its other keys are read later by
                    // ErrorBuilderFiller.
                    final String message = json.optString("message");
                    if (!TextUtils.isEmpty(message)) {
                        reporter.reportError(new ErrorBuilderFiller(json, message));
                    }
                } catch (Throwable ignore) {
                }
            }
        } else if ("io.appmetrica.analytics.rtm.REPORT_EXCEPTION".equals(action)) {
            final String data = bundle.getString("data");
            if (!TextUtils.isEmpty(data)) {
                try {
                    final JSONObject json = new JSONObject(data);
                    final String message = json.optString("message");
                    final String exception = json.optString("exception");
                    // Both values must be non-empty, so {"message":"m"} on its own is dropped.
                    if (!TextUtils.isEmpty(message) && !TextUtils.isEmpty(exception)) {
                        reporter.reportException(message, exception);
                    }
                } catch (Throwable ignore) {
                }
            }
        }
    }

    /**
     * Null or empty data is ignored, and so is data that is not valid JSON.
     */
    protected void setData(@Nullable String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                final JSONObject json = new JSONObject(data);
                // Each field is read with optJSONObject, so it is passed as null unless its value
                // is itself a JSON object; for example, {"version":"1.0"} passes a null version.
                reporter.setData(json.optJSONObject("projectName"),
                                    json.optJSONObject("version"),
                                    json.optJSONObject("platform"),
                                    json.optJSONObject("versionFlavor"),
                                    json.optJSONObject("userAgent"),
                                    json.optJSONObject("environment"),
                                    json.optJSONObject("userId"),
                                    json.optJSONObject("experiment"),
                                    json.optJSONObject("slot"));
            } catch (Throwable ignore) {
            }
        }
    }
}
