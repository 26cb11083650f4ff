package com.yandex.auth.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Where the account manager reports what it does; set through ConfigBuilder.setAnalyticsTracker.
 */
public interface AnalyticsTracker {

    void trackEvent(@NonNull String event, @NonNull Map<String, String> params);

    void trackError(@NonNull String message, @Nullable Throwable error);
}
