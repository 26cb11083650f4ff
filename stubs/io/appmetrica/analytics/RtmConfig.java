// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class RtmConfig {
    @Nullable
    public final String projectName;
    @Nullable
    public final Environment environment;

    private RtmConfig(String projectName, Environment environment) {
        this.projectName = projectName;
        this.environment = environment;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public enum Environment {
        PRODUCTION,
        TESTING,
        DEVELOPMENT
    }

    public static final class Builder {
        private String projectName;
        private Environment environment;

        public Builder withProjectName(@Nullable String projectName) {
            this.projectName = projectName;
            return this;
        }

        public Builder withEnvironment(@Nullable Environment environment) {
            this.environment = environment;
            return this;
        }

        public RtmConfig build() {
            return new RtmConfig(projectName, environment);
        }
    }
}
