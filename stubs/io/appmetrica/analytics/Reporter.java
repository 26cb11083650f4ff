// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.appmetrica.analytics.profile.UserProfile;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The reporter of one api key: records what it is given in ReportedEvent.
 */
class Reporter implements IReporterYandex, com.yandex.metrica.IReporterInternal {
    private final String apiKey;
    private final Map<String, String> appEnvironment = new LinkedHashMap<>();
    private volatile boolean paused;

    Reporter(@NonNull String apiKey) {
        this.apiKey = apiKey;
    }

    @Override
    public void reportEvent(@NonNull String eventName) {
        ReportedEvent.record(apiKey, "event", eventName, null);
    }

    @Override
    public void reportEvent(@NonNull String eventName, @Nullable String jsonValue) {
        ReportedEvent.record(apiKey, "event", eventName, jsonValue);
    }

    @Override
    public void reportEvent(@NonNull String eventName, @Nullable Map<String, Object> attributes) {
        ReportedEvent.record(apiKey, "event", eventName, attributes);
    }

    @Override
    public void reportError(@NonNull String message, @Nullable Throwable error) {
        ReportedEvent.record(apiKey, "error", message, error == null ? null : stackTrace(error));
    }

    @Override
    public void reportUnhandledException(@NonNull Throwable exception) {
        ReportedEvent.record(apiKey, "unhandled_exception", exception.getClass().getName(), stackTrace(exception));
    }

    @Override
    public void reportUserProfile(@NonNull UserProfile profile) {
        ReportedEvent.record(apiKey, "profile", "user_profile", profile.getAttributes());
    }

    @Override
    public void reportRtmError(@NonNull RtmErrorEvent event) {
        ReportedEvent.record(apiKey, "rtm_error", event.message, event.toMap());
    }

    @Override
    public void reportDiagnosticEvent(@NonNull String eventName, @Nullable Map<String, Object> params) {
        ReportedEvent.record(apiKey, "diagnostic", eventName, params);
    }

    /**
     * The environment is only kept in this map here and is never added to the recorded events,
     * whereas the real SDK sends it along with later events.
     */
    @Override
    public void putAppEnvironmentValue(@NonNull String key, @Nullable String value) {
        synchronized (appEnvironment) {
            if (value == null) {
                appEnvironment.remove(key);
            } else {
                appEnvironment.put(key, value);
            }
        }
    }

    @Override
    public void clearAppEnvironment() {
        synchronized (appEnvironment) {
            appEnvironment.clear();
        }
    }

    @NonNull
    public Map<String, String> getAppEnvironment() {
        synchronized (appEnvironment) {
            return new LinkedHashMap<>(appEnvironment);
        }
    }

    @Override
    public void pauseSession() {
        paused = true;
        Log.d("AppMetrica", "[" + apiKey + "] session paused");
    }

    @Override
    public void resumeSession() {
        paused = false;
        Log.d("AppMetrica", "[" + apiKey + "] session resumed");
    }

    /**
     * Empty in this stub; the real SDK sends the buffered events to its server at once.
     */
    @Override
    public void sendEventsBuffer() {
    }

    static String stackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
