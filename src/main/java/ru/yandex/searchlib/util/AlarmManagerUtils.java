/*
 * Wraps the two AlarmManager scheduling calls so that a SecurityException from the platform goes
 * to the metrica logger as an error and the caller carries on. No return value tells the caller
 * that the alarm was not set.
 */
package ru.yandex.searchlib.util;

import android.app.AlarmManager;
import android.app.PendingIntent;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;

/**
 * Schedules alarms, reporting a SecurityException instead of throwing it.
 */
public class AlarmManagerUtils {

    public static void safeSet(@NonNull AlarmManager alarmManager,
                               int type,
                               long triggerAtMillis,
                               @NonNull PendingIntent pendingIntent) {
        try {
            alarmManager.set(type, triggerAtMillis, pendingIntent);
        } catch (SecurityException e) {
            // The exception message becomes the report text, and the alarm is simply not
            // scheduled.
            SearchLibInternalCommon.getMetricaLogger().reportError(e.getMessage(), e);
        }
    }

    public static void safeSetRepeating(@NonNull AlarmManager alarmManager,
                                        int type,
                                        long triggerAtMillis,
                                        long intervalMillis,
                                        @NonNull PendingIntent pendingIntent) {
        try {
            alarmManager.setRepeating(type, triggerAtMillis, intervalMillis, pendingIntent);
        } catch (SecurityException e) {
            // Handled the same way as in safeSet: the error is reported and swallowed, so the
            // repeating alarm is silently absent.
            SearchLibInternalCommon.getMetricaLogger().reportError(e.getMessage(), e);
        }
    }
}
