/*
 * Provides the two checks that decide whether trend data can be shown: a non-empty query and an
 * age below a fixed limit.
 */
package ru.yandex.searchlib.informers.trend;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.util.concurrent.TimeUnit;

public class TrendUtils {

    /**
     * Twelve hours expressed in seconds, that is 43,200, so getAge() is compared as a number of
     * seconds.
     */
    @VisibleForTesting
    static final long MAX_AGE_SECONDS = TimeUnit.HOURS.toSeconds(12);

    public static boolean isQueryEmpty(@NonNull final TrendData data) {
        return TextUtils.isEmpty(data.getQuery());
    }

    public static boolean isFresh(@NonNull final TrendData data) {
        // Strictly less than the limit: an age of 43,199 counts as fresh, and 43,200 does not.
        return data.getAge() < MAX_AGE_SECONDS;
    }
}
