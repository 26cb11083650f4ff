/*
 * Schedules and cancels broadcasts to WidgetExtEventsReceiver through AlarmManager, for use by
 * widget action starters. startIntentDelayed and startIntent each turn the given intent into an
 * explicit broadcast PendingIntent with the same helper, so a scheduled alarm and a later cancel
 * of the same action match each other. startIntent only removes a pending alarm for that intent.
 * cancelAll sends the INFORMERS_UPDATE_CANCELLED intent through startIntent.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.AlarmManagerUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.PendingIntentHelper;
import ru.yandex.searchlib.widget.ext.WidgetExtEventsReceiver;

public abstract class BaseWidgetActionStarter implements WidgetActionStarter {

    /**
     * Tag for the debug messages written when an action is scheduled or cancelled.
     */
    @NonNull
    private final String logTag;

    protected BaseWidgetActionStarter(@NonNull String logTag) {
        this.logTag = logTag;
    }

    @NonNull
    static Intent createComponentIntent(@NonNull Context context, @NonNull Intent intent,
                                        Class<?> cls) {
        // Copies the intent and sets an explicit target class, so the caller's intent is left
        // unchanged.
        return new Intent(intent).setClass(context, cls);
    }

    @NonNull
    private static AlarmManager getAlarmManager(@NonNull Context context) {
        return (AlarmManager) context.getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
    }

    @NonNull
    private static PendingIntent createPendingIntent(@NonNull Context context,
                                                     @NonNull Intent intent) {
        Intent componentIntent = createComponentIntent(context, intent,
                WidgetExtEventsReceiver.class);
        // Request code is always 0 and FLAG_UPDATE_CURRENT is used, so intents that differ only in
        // extras resolve to one PendingIntent whose extras are replaced. This is what lets
        // startIntent cancel an alarm set earlier by startIntentDelayed for the same action.
        return PendingIntentHelper.getBroadcastIntent(context, 0, componentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    @CallSuper
    public void cancelAll(@NonNull final Context context) {
        startIntent(context, new Intent("ru.yandex.searchlib.informers.INFORMERS_UPDATE_CANCELLED"));
    }

    @Override
    public final void startIntentDelayed(@NonNull Context context,
                                         @NonNull Intent intent, long delayMillis) {
        PendingIntent pendingIntent = createPendingIntent(context, intent);
        // The requested delay is mapped through the time machine before use. The result is added
        // to the current wall-clock time because the alarm type is RTC.
        long realDelay = SearchLibInternalCommon.getTimeMachine().getRealDelay(delayMillis);
        if (Log.isEnabled()) {
            Log.debug(logTag, "Schedule " + intent.getAction() + " with REAL DELAY: " + realDelay);
        }
        AlarmManagerUtils.safeSet(getAlarmManager(context), AlarmManager.RTC,
                System.currentTimeMillis() + realDelay, pendingIntent);
    }

    @Override
    public final void startIntent(@NonNull Context context, @NonNull Intent intent) {
        if (Log.isEnabled()) {
            Log.debug(logTag, "Cancel scheduled " + intent.getAction());
        }
        AlarmManager alarmManager = getAlarmManager(context);
        // Removes any alarm whose PendingIntent matches this intent's action and target. No
        // broadcast is sent.
        alarmManager.cancel(createPendingIntent(context, intent));
    }
}
