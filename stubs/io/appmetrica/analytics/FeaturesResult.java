// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import androidx.annotation.Nullable;

public final class FeaturesResult {
    @Nullable
    private final Boolean libSslEnabled;

    public FeaturesResult(@Nullable Boolean libSslEnabled) {
        this.libSslEnabled = libSslEnabled;
    }

    @Nullable
    public Boolean getLibSslEnabled() {
        return libSslEnabled;
    }
}
