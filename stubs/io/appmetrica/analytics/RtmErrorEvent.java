// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RtmErrorEvent {
    @NonNull
    public final String message;
    @Nullable
    public final String version;
    @Nullable
    public final String additional;
    @Nullable
    public final String source;
    @Nullable
    public final String stacktrace;

    private RtmErrorEvent(Builder builder) {
        message = builder.message;
        version = builder.version;
        additional = builder.additional;
        source = builder.source;
        stacktrace = builder.stacktrace;
    }

    Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        if (version != null) map.put("version", version);
        if (additional != null) map.put("additional", additional);
        if (source != null) map.put("source", source);
        if (stacktrace != null) map.put("stacktrace", stacktrace);
        return map;
    }

    @NonNull
    public static Builder newBuilder(@NonNull String message) {
        return new Builder(message);
    }

    public static final class Builder {
        private final String message;
        private String version;
        private String additional;
        private String source;
        private String stacktrace;

        Builder(String message) {
            this.message = message;
        }

        public Builder withVersion(@Nullable String version) {
            this.version = version;
            return this;
        }

        public Builder withAdditional(@Nullable String additional) {
            this.additional = additional;
            return this;
        }

        public Builder withSource(@Nullable String source) {
            this.source = source;
            return this;
        }

        public Builder withStacktrace(@Nullable String stacktrace) {
            this.stacktrace = stacktrace;
            return this;
        }

        public RtmErrorEvent build() {
            return new RtmErrorEvent(this);
        }
    }
}
