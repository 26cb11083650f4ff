/*
 * Keeps the widgets' battery display fresh with one-shot alarms. Each alarm fires a broadcast with
 * the battery-update action at WidgetExtEventsReceiver. A zero rate skips the alarm and starts the
 * update action at once. Cancelling removes the pending alarm and then triggers one last update.
 */
package ru.yandex.searchlib.widget.ext;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.util.AlarmManagerUtils;
import ru.yandex.searchlib.util.PendingIntentHelper;
import ru.yandex.searchlib.widget.ext.compat.WidgetActionStarterHelper;

public class AlarmManagerBatteryWatcher {
    public static void cancelBatteryUpdates(@NonNull final Context context) {
        final AlarmManager alarmManager = getAlarmManager(context);
        alarmManager.cancel(getUpdatePendingIntent(context));
        WidgetActionStarterHelper.startAction(context, "ru.yandex.searchlib.widget.UPDATE_BATTERY");
    }

    /**
     * A rate of 0 means refresh now. Any other rate is a delay in milliseconds from the current
     * wall-clock time, so 120000 fires about two minutes later.
     */
    public static void scheduleBatteryUpdates(@NonNull final Context context, final long rate) {
        if (rate == 0) {
            WidgetActionStarterHelper.startActionByName(context, "ru.yandex.searchlib.widget.UPDATE_BATTERY");
        } else {
            AlarmManagerUtils.safeSet(getAlarmManager(context),
                    AlarmManager.RTC,
                    System.currentTimeMillis() + rate,
                    getUpdatePendingIntent(context));
        }
    }

    @NonNull
    private static AlarmManager getAlarmManager(@NonNull final Context context) {
        return (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Request code 0, the fixed receiver class and the fixed action give an equal PendingIntent on
     * every call, which is what lets cancel() match the alarm set in scheduleBatteryUpdates.
     */
    private static PendingIntent getUpdatePendingIntent(@NonNull final Context context) {
        return PendingIntentHelper.getBroadcastIntent(context,
                0,
                new Intent(context, WidgetExtEventsReceiver.class)
                        .setAction("ru.yandex.searchlib.widget.UPDATE_BATTERY"),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
