/*
 * Helpers that judge a TrendResponse. isRecent requires a max age under 12 hours (43200 seconds),
 * and isQueryEmpty is true when there is no non-empty first query.
 */
package ru.yandex.searchlib.informers;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.util.concurrent.TimeUnit;

public class TrendUtils {

    private static final long maxAgeSeconds = TimeUnit.HOURS.toSeconds(12);

    public static boolean isRecent(@NonNull final TrendResponse response) {
        return response.getMaxAge() < maxAgeSeconds;
    }

    public static boolean isQueryEmpty(@NonNull final TrendResponse response) {
        return TextUtils.isEmpty(response.getFirstQuery());
    }

}
