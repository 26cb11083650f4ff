package ru.yandex.searchlib.deeplinking;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Map;

/**
 * Takes the utm_* params a launch put into its extras (see LaunchStrategies) for the search url.
 */
public final class UtmParamsHelper {

    private UtmParamsHelper() {
    }

    /**
     * @return the non-empty utm_* string extras, or null when there are none
     */
    @Nullable
    public static Map<String, String> getUtmParams(@Nullable final Bundle extras) {
        if (extras == null) {
            return null;
        }
        Map<String, String> result = null;
        for (final String key : extras.keySet()) {
            if (!key.startsWith("utm_")) {
                continue;
            }
            final Object value = extras.get(key);
            if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                if (result == null) {
                    result = new ArrayMap<>();
                }
                result.put(key, (String) value);
            }
        }
        return result;
    }
}
