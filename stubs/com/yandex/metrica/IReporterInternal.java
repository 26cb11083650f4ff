// Stand-in for the older AppMetrica SDK, which can't be had here; it reports through the
// io.appmetrica.analytics stand-in.
package com.yandex.metrica;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.appmetrica.analytics.IReporter;

import java.util.Map;

public interface IReporterInternal extends IReporter {
    void reportDiagnosticEvent(@NonNull String eventName, @Nullable Map<String, Object> params);

    void putAppEnvironmentValue(@NonNull String key, @Nullable String value);

    void clearAppEnvironment();
}
