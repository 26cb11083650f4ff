/*
 * Static helper that splits a URL query string into a key-to-value map.
 */
package com.yandex.suggest.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UrlUtils {

    /**
     * Parses queries like "param1=value1&param2=value2&param3&param4=value4"
     */
    @NonNull
    public static Map<String, String> parseQuery(@Nullable final String queryString) {
        if (TextUtils.isEmpty(queryString)) {
            return Collections.emptyMap();
        }
        // Null or empty input has already returned an immutable empty map. "a=1&b&c=2=3" maps a to
        // 1, b to null and c to 2; values are not URL-decoded, and a repeated key keeps its last
        // value.
        final String[] eachParamsAsStr = queryString.split("&");
        final Map<String, String> result = new HashMap<String, String>(eachParamsAsStr.length);
        for (final String aParam : eachParamsAsStr) {
            final String[] paramParts = aParam.split("=");
            result.put(paramParts[0], paramParts.length > 1 ? paramParts[1] : null);
        }
        return result;
    }

}
