// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.appmetrica.analytics.profile.UserProfile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppMetrica {
    /** The api key the main reporter records under until activate names one. */
    public static final String MAIN_API_KEY = "main";

    private static final Map<String, Reporter> REPORTERS = new ConcurrentHashMap<>();
    private static volatile Reporter mainReporter = new Reporter(MAIN_API_KEY);
    private static volatile boolean activated;

    private AppMetrica() {
    }

    public static void activate(@NonNull Context context, @NonNull AppMetricaConfig config) {
        mainReporter = reporter(config.apiKey);
        activated = true;
        ReportedEvent.record(config.apiKey, "activate", "activate", null);
    }

    public static boolean isActivated() {
        return activated;
    }

    public static void activateReporter(@NonNull Context context, @NonNull ReporterConfig config) {
        reporter(config.apiKey);
    }

    @NonNull
    public static IReporter getReporter(@NonNull Context context, @NonNull String apiKey) {
        return reporter(apiKey);
    }

    @NonNull
    static Reporter reporter(@NonNull String apiKey) {
        Reporter reporter = REPORTERS.get(apiKey);
        if (reporter == null) {
            reporter = new Reporter(apiKey);
            Reporter previous = REPORTERS.putIfAbsent(apiKey, reporter);
            if (previous != null) {
                reporter = previous;
            }
        }
        return reporter;
    }

    /**
     * Does nothing in this stub, while the real SDK tracks the activities' lifecycle to start and
     * pause sessions on its own.
     */
    public static void enableActivityAutoTracking(@NonNull Application application) {
    }

    public static void reportAppOpen(@NonNull Activity activity) {
        ReportedEvent.record(apiKey(), "app_open", "app_open",
                activity.getIntent() == null ? null : activity.getIntent().getDataString());
    }

    public static void reportEvent(@NonNull String eventName) {
        mainReporter.reportEvent(eventName);
    }

    public static void reportEvent(@NonNull String eventName, @Nullable String jsonValue) {
        mainReporter.reportEvent(eventName, jsonValue);
    }

    public static void reportEvent(@NonNull String eventName, @Nullable Map<String, Object> attributes) {
        mainReporter.reportEvent(eventName, attributes);
    }

    public static void reportError(@NonNull String message, @Nullable Throwable error) {
        mainReporter.reportError(message, error);
    }

    public static void reportUnhandledException(@NonNull Throwable exception) {
        mainReporter.reportUnhandledException(exception);
    }

    public static void reportUserProfile(@NonNull UserProfile profile) {
        mainReporter.reportUserProfile(profile);
    }

    @Nullable
    public static String getUuid(@NonNull Context context) {
        return Identifiers.getUuid(context);
    }

    @Nullable
    public static String getDeviceId(@NonNull Context context) {
        return Identifiers.getDeviceId(context);
    }

    /** Answers at once with the identifiers of this install. */
    public static void requestStartupParams(@NonNull Context context,
                                            @NonNull StartupParamsCallback callback,
                                            @NonNull List<String> params) {
        Map<String, String> values = Identifiers.getAll(context, params);
        callback.onReceive(new StartupParamsCallback.Result(
                Identifiers.getUuid(context),
                Identifiers.getDeviceId(context),
                Identifiers.get(context, Identifiers.DEVICE_ID_HASH_KEY),
                values));
    }

    private static String apiKey() {
        for (Map.Entry<String, Reporter> entry : REPORTERS.entrySet()) {
            if (entry.getValue() == mainReporter) {
                return entry.getKey();
            }
        }
        return MAIN_API_KEY;
    }
}
