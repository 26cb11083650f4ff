package com.yandex.suggest.analitics;

import androidx.annotation.NonNull;

/**
 * A reporter that receives the {@link AnalyticsEvent} object itself
 * in addition to its JSON form.
 */
public interface NoJsonStatEventReporter extends StatEventReporter {

    /**
     * Report the {@link AnalyticsEvent} with some logic described in concrete implementation
     */
    void reportEvent(@NonNull String eventName, @NonNull AnalyticsEvent event);
}
