// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public final class AppMetricaYandex {
    private AppMetricaYandex() {
    }

    public static void initialize(@NonNull Context context, @NonNull AppMetricaYandexConfig config) {
        ReportedEvent.record(config.apiKey, "initialize", "initialize",
                config.pulseConfig == null ? null : config.pulseConfig.histogramPrefix);
    }

    public static void activateReporter(@NonNull Context context, @NonNull ReporterYandexConfig config) {
        AppMetrica.reporter(config.apiKey);
    }

    @NonNull
    public static IReporterYandex getReporter(@NonNull Context context, @NonNull String apiKey) {
        return AppMetrica.reporter(apiKey);
    }

    /** The remote features: none is switched on here. */
    @NonNull
    public static FeaturesResult getFeatures(@NonNull Context context) {
        return new FeaturesResult(null);
    }

    /** Answers at once: no advertising identifier is to be had here. */
    public static void requestAdvIdentifiers(@NonNull Context context, @NonNull AdvIdentifiersResult.Listener listener) {
        AdvIdentifiersResult.AdvId absent = new AdvIdentifiersResult.AdvId(null, AdvIdentifiersResult.Details.FEATURE_DISABLED, null);
        listener.onResult(new AdvIdentifiersResult(absent, absent, absent));
    }

    /** Answers at once with the identifiers of this install. */
    public static void requestStartupParams(@NonNull Context context,
                                            @NonNull IParamsCallback callback,
                                            @NonNull List<String> params) {
        callback.onReceive(new IParamsCallback.Result(
                Identifiers.getUuid(context),
                Identifiers.getDeviceId(context),
                Identifiers.getAll(context, params)));
    }
}
