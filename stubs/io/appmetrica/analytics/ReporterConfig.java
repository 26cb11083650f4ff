// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import androidx.annotation.NonNull;

public class ReporterConfig {
    @NonNull
    public final String apiKey;
    public final boolean logs;

    protected ReporterConfig(@NonNull String apiKey, boolean logs) {
        this.apiKey = apiKey;
        this.logs = logs;
    }

    @NonNull
    public static Builder newConfigBuilder(@NonNull String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        protected final String apiKey;
        protected boolean logs;

        protected Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public ReporterConfig build() {
            return new ReporterConfig(apiKey, logs);
        }
    }
}
