// Stand-in for the older AppMetrica SDK, which can't be had here; it reports through the
// io.appmetrica.analytics stand-in.
package com.yandex.metrica;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaYandex;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class YandexMetricaInternal {
    private YandexMetricaInternal() {
    }

    public static void initialize(@NonNull Context context) {
    }

    /** Answers at once with the identifiers of this install under the asked keys. */
    public static void requestStartupIdentifiers(@NonNull Context context,
                                                 @NonNull IIdentifierCallback callback,
                                                 @NonNull List<String> keys) {
        Map<String, String> identifiers = new HashMap<>();
        for (String key : keys) {
            if (key.endsWith("_uuid")) {
                identifiers.put(key, AppMetrica.getUuid(context));
            } else if (key.endsWith("_device_id")) {
                identifiers.put(key, AppMetrica.getDeviceId(context));
            } else if (key.endsWith("_device_id_hash")) {
                identifiers.put(key, String.valueOf(AppMetrica.getDeviceId(context).hashCode()));
            }
        }
        callback.onReceive(identifiers);
    }

    @Nullable
    public static String getDeviceId(@NonNull Context context) {
        return AppMetrica.getDeviceId(context);
    }

    @Nullable
    public static String getUuid(@NonNull Context context) {
        return AppMetrica.getUuid(context);
    }

    @NonNull
    public static IReporterInternal getReporter(@NonNull Context context, @NonNull String apiKey) {
        return (IReporterInternal) AppMetricaYandex.getReporter(context, apiKey);
    }
}
