// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdvIdentifiersResult {
    @NonNull
    public final AdvId googleAdvId;
    @NonNull
    public final AdvId huaweiAdvId;
    @NonNull
    public final AdvId yandexAdvId;

    public AdvIdentifiersResult(@NonNull AdvId googleAdvId, @NonNull AdvId huaweiAdvId, @NonNull AdvId yandexAdvId) {
        this.googleAdvId = googleAdvId;
        this.huaweiAdvId = huaweiAdvId;
        this.yandexAdvId = yandexAdvId;
    }

    public enum Details {
        OK,
        FEATURE_DISABLED,
        IDENTIFIER_PROVIDER_UNAVAILABLE,
        INVALID_ADV_ID,
        NO_STARTUP,
        INTERNAL_ERROR
    }

    public static final class AdvId {
        @Nullable
        public final String advId;
        @NonNull
        public final Details details;
        @Nullable
        public final String errorExplanation;

        public AdvId(@Nullable String advId, @NonNull Details details, @Nullable String errorExplanation) {
            this.advId = advId;
            this.details = details;
            this.errorExplanation = errorExplanation;
        }
    }

    public interface Listener {
        void onResult(@NonNull AdvIdentifiersResult result);
    }
}
