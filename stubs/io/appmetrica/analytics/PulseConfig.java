// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

/** Settings of the histogram reporting: the prefix of every histogram name. */
public final class PulseConfig {
    @NonNull
    public final String histogramPrefix;

    private PulseConfig(String histogramPrefix) {
        this.histogramPrefix = histogramPrefix;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context, @NonNull String histogramPrefix) {
        return new Builder(histogramPrefix);
    }

    public static final class Builder {
        private final String histogramPrefix;

        Builder(String histogramPrefix) {
            this.histogramPrefix = histogramPrefix;
        }

        public PulseConfig build() {
            return new PulseConfig(histogramPrefix);
        }
    }
}
