/*
 * Refreshes the widget time display when the next alarm clock changes. It starts the time-update
 * action on each ACTION_NEXT_ALARM_CLOCK_CHANGED broadcast. The static helpers switch this
 * receiver's component on and off, so it only gets broadcasts while enabled.
 */
package ru.yandex.searchlib.widget.ext;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.ApplicationUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.widget.ext.compat.WidgetActionStarterHelper;

/**
 * Receives next alarm clock changes and updates time in widgets.
 */
@TargetApi(21)
public class NextAlarmReceiver extends BroadcastReceiver {
    /**
     * Enables the receiver only on API 21 and above, where the next-alarm-clock broadcast it
     * listens for exists.
     */
    public static void enableReceiver(@NonNull final Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            ApplicationUtils
                    .setComponentEnabled(context, NextAlarmReceiver.class, true);
        }
    }

    /**
     * Disables the receiver on any API level, which also covers a component that was never
     * enabled.
     */
    public static void disableReceiver(@NonNull final Context context) {
        ApplicationUtils.setComponentEnabled(context, NextAlarmReceiver.class, false);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceive(Context context, Intent intent) {
        SearchLibInternalCommon.logIntent("NextAlarmReceiver", "onReceive", intent);

        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        Log.debug("[SL:NextAlarmReceiver]", "onReceive: " + action);
        // Other actions are only logged and trigger no update.
        if (AlarmManager.ACTION_NEXT_ALARM_CLOCK_CHANGED.equals(action)) {
            WidgetActionStarterHelper.startActionByName(context, "ru.yandex.searchlib.widget.UPDATE_TIME");
        }
    }
}
