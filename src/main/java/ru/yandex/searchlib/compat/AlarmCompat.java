/*
 * Wraps alarm-clock platform calls that differ by API level, so callers get a single answer on
 * each supported SDK.
 */
package ru.yandex.searchlib.compat;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AlarmCompat {

    /**
     * @return the intent to show the list of alarms, or null if it is not supported
     */
    @Nullable
    public static Intent createShowAlarmsIntent() {
        // ACTION_SHOW_ALARMS exists from KitKat on; below that callers get null and have no intent
        // to start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        } else {
            return null;
        }
    }

    public static boolean hasNextAlarm(@NonNull final Context context) {
        // From Lollipop the AlarmManager reports the next alarm clock directly. Older releases
        // only expose a formatted text in system settings, where any non-empty value counts as a
        // pending alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            return alarmManager.getNextAlarmClock() != null;
        } else {
            String nextAlarm = Settings.System.getString(context.getContentResolver(),
                    Settings.System.NEXT_ALARM_FORMATTED);
            return !TextUtils.isEmpty(nextAlarm);
        }
    }

}
