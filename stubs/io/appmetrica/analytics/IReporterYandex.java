// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface IReporterYandex extends IReporter {
    void reportRtmError(@NonNull RtmErrorEvent event);

    void putAppEnvironmentValue(@NonNull String key, @Nullable String value);

    void clearAppEnvironment();
}
