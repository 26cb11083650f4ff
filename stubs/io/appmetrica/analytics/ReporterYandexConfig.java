// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReporterYandexConfig extends ReporterConfig {
    @Nullable
    public final RtmConfig rtmConfig;

    private ReporterYandexConfig(String apiKey, boolean logs, RtmConfig rtmConfig) {
        super(apiKey, logs);
        this.rtmConfig = rtmConfig;
    }

    @NonNull
    public static Builder newBuilder(@NonNull String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder extends ReporterConfig.Builder {
        private RtmConfig rtmConfig;

        Builder(String apiKey) {
            super(apiKey);
        }

        public Builder withRtmConfig(@Nullable RtmConfig rtmConfig) {
            this.rtmConfig = rtmConfig;
            return this;
        }

        @Override
        public ReporterYandexConfig build() {
            return new ReporterYandexConfig(apiKey, logs, rtmConfig);
        }
    }
}
