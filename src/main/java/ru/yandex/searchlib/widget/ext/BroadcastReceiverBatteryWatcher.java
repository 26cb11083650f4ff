/*
 * Keeps the widget battery info current while the screen is on. Once registered, a dynamic
 * receiver listens for power connect and disconnect and for battery low and okay broadcasts. It
 * also sets a repeating alarm whose rate follows the charging state. ScreenWatcher callbacks
 * cancel the alarm when the screen turns off. When the screen turns on, they reschedule the alarm
 * and request one immediate update, but only while registered. register and unregister are
 * synchronized on the instance. The volatile flag lets the screen callback read the state without
 * taking that lock.
 */
package ru.yandex.searchlib.widget.ext;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.AlarmManagerUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.PendingIntentHelper;
import ru.yandex.searchlib.widget.ext.compat.WidgetActionStarterHelper;

class BroadcastReceiverBatteryWatcher implements ScreenWatcher.ScreenStateChangeListener {
    /**
     * Only these four actions go to the dynamic receiver. The battery-changed filter is kept apart
     * and is used only with a null receiver to read the sticky status.
     */
    private static final IntentFilter batteryActions = new IntentFilter();
    private static final IntentFilter batteryChangedFilter;

    static {
        batteryActions.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryActions.addAction(Intent.ACTION_POWER_DISCONNECTED);
        batteryActions.addAction(Intent.ACTION_BATTERY_LOW);
        batteryActions.addAction(Intent.ACTION_BATTERY_OKAY);

        batteryChangedFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    }

    private volatile boolean registered = false;

    @NonNull
    private final BatteryReceiver receiver = new BatteryReceiver();

    /**
     * The first trigger is the current time, so an update fires right away and then repeats every
     * rate milliseconds. The log line turns the rate into minutes, so 120000 logs as 2.
     */
    private static void scheduleUpdate(final @NonNull Context context, final long rate) {
        final AlarmManager alarmManager =
                (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        AlarmManagerUtils.safeSetRepeating(alarmManager, AlarmManager.RTC,
                System.currentTimeMillis(), rate, getUpdatePendingIntent(context));

        Log.debug("[SL:BroadcastReceiverBatteryWatcher]", "Battery updates schedulled for "
                + TimeUnit.MILLISECONDS.toMinutes(rate) + " minutes");
    }

    /**
     * Maps each action to an alarm interval. Battery okay gives one minute if charging or full and
     * two otherwise. Disconnect gives two minutes, low battery five, and connect one. Any other
     * action leaves -1, so no alarm is changed, but an immediate update is still started.
     */
    static void handleBatteryAction(final @NonNull Context context, @NonNull final String action) {
        long updateRate = -1;
        switch (action) {
            case Intent.ACTION_BATTERY_OKAY:    // Battery level is not low anymore
                if (isCharging(context)) {
                    updateRate = Battery.ONE_MINUTE;
                } else {
                    updateRate = Battery.TWO_MINUTES;
                }
                break;

            case Intent.ACTION_POWER_DISCONNECTED: // Device isn't plugged now
                updateRate = Battery.TWO_MINUTES;
                break;

            case Intent.ACTION_BATTERY_LOW: // Battery level is low
                updateRate = Battery.FIVE_MINUTES;
                break;

            case Intent.ACTION_POWER_CONNECTED: // Device is plugged
                updateRate = Battery.ONE_MINUTE;
                break;
        }

        if (updateRate != -1) {
            scheduleUpdate(context, updateRate);
        }

        WidgetActionStarterHelper.startActionByName(context, "ru.yandex.searchlib.widget.UPDATE_BATTERY");
    }

    /**
     * Passing a null receiver only returns the last sticky battery broadcast. A missing broadcast
     * counts as not charging, and a full battery counts as charging.
     */
    private static boolean isCharging(@NonNull Context context) {
        Intent batteryBroadcast =  context.registerReceiver(null, batteryChangedFilter);
        boolean isCharging = false;

        if (batteryBroadcast != null) {
            final int status = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
        }

        return isCharging;
    }

    private static void scheduleCurrentUpdate(@NonNull final Context context) {
        final long updateRate;
        if (isCharging(context)) {
            updateRate = Battery.ONE_MINUTE;
        } else {
            updateRate = Battery.TWO_MINUTES;
        }

        scheduleUpdate(context, updateRate);
    }

    /**
     * The alarm to cancel is found by the equal PendingIntent from getUpdatePendingIntent.
     */
    private static void cancelUpdates(@NonNull final Context context) {
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        //noinspection ConstantConditions
        alarmManager.cancel(getUpdatePendingIntent(context));

        Log.debug("[SL:BroadcastReceiverBatteryWatcher]", "Battery updates cancelled");
    }

    /**
     * Uses a service PendingIntent built from the application context with request code 0, so
     * scheduleUpdate and cancelUpdates always refer to the same alarm.
     */
    @NonNull
    private static PendingIntent getUpdatePendingIntent(@NonNull final Context context) {
        return PendingIntentHelper.getServiceIntent(context.getApplicationContext(),
                0,
                WidgetIntentHelper
                        .createServiceIntent(context, "ru.yandex.searchlib.widget.UPDATE_BATTERY"),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Screen events are ignored while unregistered, so turning the screen on never starts alarms
     * for a watcher that was stopped.
     */
    @Override
    public final void onScreenStateChanged(@NonNull final Context context,
                                               final boolean screenOn) {
        if (!registered) {
            return;
        }

        if (screenOn) {
            scheduleCurrentUpdate(context);
            WidgetActionStarterHelper.startActionByName(context, "ru.yandex.searchlib.widget.UPDATE_BATTERY");
        } else {
            cancelUpdates(context);
        }
    }

    static class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(@NonNull final Context context, final Intent intent) {
            SearchLibInternalCommon.logIntent("BroadcastReceiverBatteryWatcher", "onReceive", intent);

            if (intent == null) {
                return;
            }

            final String action = intent.getAction();
            Log.debug("[SL:BroadcastReceiverBatteryWatcher]", "Battery receiver: " + action);

            // The application context is passed on, so the alarm and the update are not tied to
            // the receiver's short-lived context.
            if (Intent.ACTION_POWER_CONNECTED.equals(action) ||
                    Intent.ACTION_POWER_DISCONNECTED.equals(action) ||
                    Intent.ACTION_BATTERY_LOW.equals(action) ||
                    Intent.ACTION_BATTERY_OKAY.equals(action)) {
                handleBatteryAction(context.getApplicationContext(), action);
            }
        }
    }

    /**
     * Registers listeners for device charging related events
     */
    final synchronized void register(@NonNull final Context context) {
        // Repeated calls do nothing until unregister resets the flag.
        if (registered) {
            return;
        }

        registered = true;

        // The alarm is set before the receiver is registered. A failed registration is only
        // logged.
        scheduleCurrentUpdate(context);

        try {
            context.getApplicationContext().registerReceiver(receiver, batteryActions);
        } catch (Exception e) {
            Log.error("[SL:BroadcastReceiverBatteryWatcher]", "Error while register battery receiver", e);
        }
    }

    final synchronized void unregister(@NonNull final Context context) {
        // Cancels the alarm even when not registered, so a stray alarm is cleared in any case.
        cancelUpdates(context);

        if (!registered) {
            return;
        }

        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (Exception e) {
            Log.error("[SL:BroadcastReceiverBatteryWatcher]", "Error while unregister battery receiver", e);
        }

        registered = false;
    }
}
