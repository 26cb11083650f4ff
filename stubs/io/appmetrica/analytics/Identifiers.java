// Stand-in for the AppMetrica analytics SDK, which can't be had here: what is reported is kept in
// memory (ReportedEvent.getAll()) and logged under the tag "AppMetrica".
package io.appmetrica.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The uuid and device id, made once per install and kept in the app's preferences.
 */
final class Identifiers {
    static final String UUID_KEY = "appmetrica_uuid";
    static final String DEVICE_ID_KEY = "appmetrica_device_id";
    static final String DEVICE_ID_HASH_KEY = "appmetrica_device_id_hash";

    private Identifiers() {
    }

    static synchronized String get(Context context, String key) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("appmetrica_identifiers", Context.MODE_PRIVATE);
        String value = preferences.getString(key, null);
        if (value == null) {
            value = DEVICE_ID_HASH_KEY.equals(key)
                    ? String.valueOf(get(context, DEVICE_ID_KEY).hashCode())
                    : UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(key, value).apply();
        }
        return value;
    }

    static String getUuid(Context context) {
        return get(context, UUID_KEY);
    }

    static String getDeviceId(Context context) {
        return get(context, DEVICE_ID_KEY);
    }

    /** Each requested key with its value; the older names of the two ids are understood too. */
    static Map<String, String> getAll(Context context, List<String> keys) {
        Map<String, String> result = new HashMap<>();
        for (String key : keys) {
            if (key.endsWith("_uuid")) {
                result.put(key, getUuid(context));
            } else if (key.endsWith("_device_id")) {
                result.put(key, getDeviceId(context));
            } else if (key.endsWith("_device_id_hash")) {
                result.put(key, get(context, DEVICE_ID_HASH_KEY));
            }
        }
        return result;
    }
}
