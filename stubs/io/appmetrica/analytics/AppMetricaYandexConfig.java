// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AppMetricaYandexConfig extends AppMetricaConfig {
    @Nullable
    public final PulseConfig pulseConfig;

    private AppMetricaYandexConfig(String apiKey, boolean logs, PulseConfig pulseConfig) {
        super(apiKey, logs);
        this.pulseConfig = pulseConfig;
    }

    @NonNull
    public static Builder newBuilder(@NonNull String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder extends AppMetricaConfig.Builder {
        private PulseConfig pulseConfig;

        Builder(String apiKey) {
            super(apiKey);
        }

        @Override
        public Builder withLogs() {
            super.withLogs();
            return this;
        }

        public Builder withPulseConfig(@Nullable PulseConfig pulseConfig) {
            this.pulseConfig = pulseConfig;
            return this;
        }

        @Override
        public AppMetricaYandexConfig build() {
            return new AppMetricaYandexConfig(apiKey, logs, pulseConfig);
        }
    }
}
