// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.appmetrica.analytics.profile.UserProfile;

import java.util.Map;

public interface IReporter {
    void reportEvent(@NonNull String eventName);

    void reportEvent(@NonNull String eventName, @Nullable String jsonValue);

    void reportEvent(@NonNull String eventName, @Nullable Map<String, Object> attributes);

    void reportError(@NonNull String message, @Nullable Throwable error);

    void reportUnhandledException(@NonNull Throwable exception);

    void reportUserProfile(@NonNull UserProfile profile);

    void pauseSession();

    void resumeSession();

    void sendEventsBuffer();
}
