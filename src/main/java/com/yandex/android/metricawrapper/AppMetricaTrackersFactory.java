package com.yandex.android.metricawrapper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.auth.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

import io.appmetrica.analytics.AppMetrica;

/**
 * Makes the analytics trackers of the Yandex libraries that report through the application's
 * AppMetrica reporter.
 */
public final class AppMetricaTrackersFactory {

    private AppMetricaTrackersFactory() {
    }

    /**
     * A tracker for the account manager (ConfigBuilder.setAnalyticsTracker): its events go to
     * AppMetrica with their parameters as attributes, its errors as AppMetrica errors.
     */
    @NonNull
    public static AnalyticsTracker createTrackerForAm(@NonNull Context context) {
        return new AmTracker();
    }

    private static final class AmTracker implements AnalyticsTracker {

        @Override
        public void trackEvent(@NonNull String event, @NonNull Map<String, String> params) {
            Map<String, Object> attributes = new HashMap<String, Object>(params);
            AppMetrica.reportEvent(event, attributes);
        }

        @Override
        public void trackError(@NonNull String message, @Nullable Throwable error) {
            AppMetrica.reportError(message, error);
        }
    }
}
