/*
 * Measures elapsed time between named start and finish points, only while logging is enabled. It
 * uses the monotonic elapsedRealtimeNanos clock. Start times live in a shared concurrent map keyed
 * by id and are never removed, so later finishes for the same id keep measuring from the same
 * start.
 */
package ru.yandex.searchlib.util;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class TimeLogger {

    private static final String LOG_MODULE = "[SL:TimeLogger]";

    private static final Map<String, Long> startTimes =
            new ConcurrentHashMap<String, Long>();

    public static void logElapsedTime(@NonNull final String id) {
        if (Log.isEnabled()) {
            final long timereceived = SystemClock.elapsedRealtimeNanos();
            final Long starttime = startTimes.get(id);
            if (starttime != null) {
                final long elapsed = timereceived - starttime;
                // Logged in whole milliseconds, so a gap of 2,500,000 ns prints as 2.
                Log.debug(LOG_MODULE, id + ": " + TimeUnit.NANOSECONDS.toMillis(elapsed));
            } else {
                Log.warn(LOG_MODULE, id + " was not started, but finished at " + timereceived);
            }
        }
    }

    public static void startTimer(@NonNull final String id) {
        startTimerWithOverride(id, false);
    }

    public static void startTimerWithOverride(@NonNull final String id, final boolean override) {
        if (Log.isEnabled()) {
            // Without override an existing start is kept, so repeated startTimer calls measure
            // from the first one.
            if (override || !startTimes.containsKey(id)) {
                startTimes.put(id, SystemClock.elapsedRealtimeNanos());
            }
        }
    }

}
