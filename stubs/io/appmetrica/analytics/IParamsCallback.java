// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public interface IParamsCallback {
    void onReceive(@Nullable Result result);

    void onRequestError(@NonNull Reason reason, @Nullable Result result);

    final class Result {
        @Nullable
        public final String uuid;
        @Nullable
        public final String deviceId;
        @NonNull
        public final Map<String, String> parameters;

        public Result(@Nullable String uuid, @Nullable String deviceId, @NonNull Map<String, String> parameters) {
            this.uuid = uuid;
            this.deviceId = deviceId;
            this.parameters = parameters;
        }

        @Nullable
        public String getUuid() {
            return uuid;
        }

        @Nullable
        public String getDeviceId() {
            return deviceId;
        }
    }

    enum Reason {
        UNKNOWN,
        NETWORK,
        INVALID_RESPONSE
    }
}
