// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface StartupParamsCallback {
    void onReceive(@Nullable Result result);

    void onRequestError(@NonNull Reason reason, @Nullable Result result);

    final class Result {
        @Nullable
        public final String uuid;
        @Nullable
        public final String deviceId;
        @Nullable
        public final String deviceIdHash;
        @NonNull
        public final Map<String, String> parameters;

        public Result(@Nullable String uuid, @Nullable String deviceId, @Nullable String deviceIdHash,
                      @NonNull Map<String, String> parameters) {
            this.uuid = uuid;
            this.deviceId = deviceId;
            this.deviceIdHash = deviceIdHash;
            this.parameters = parameters;
        }
    }

    final class Reason {
        public static final Reason UNKNOWN = new Reason("UNKNOWN");
        public static final Reason NETWORK = new Reason("NETWORK");
        public static final Reason INVALID_RESPONSE = new Reason("INVALID_RESPONSE");

        @NonNull
        public final String value;

        public Reason(@NonNull String value) {
            this.value = value;
        }

        @NonNull
        @Override
        public String toString() {
            return value;
        }
    }
}
