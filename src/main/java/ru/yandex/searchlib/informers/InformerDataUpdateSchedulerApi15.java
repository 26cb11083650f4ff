/*
 * Schedules informers updates with AlarmManager and InformerDataUpdateService. Immediate updates
 * start the service directly, while delayed ones set a wall-clock alarm on a PendingIntent.
 * Scheduling, cancelling and the pending check all build that PendingIntent the same way, so they
 * refer to the same alarm.
 */
package ru.yandex.searchlib.informers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.util.AlarmManagerUtils;
import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.util.NetworkUtil;
import ru.yandex.searchlib.util.PendingIntentHelper;

class InformerDataUpdateSchedulerApi15 implements InformerDataUpdateScheduler {

    @Nullable
    private static PendingIntent createPendingIntent(@NonNull final Context context,
                                                     final int flags) {
        // Request code 0 and a non-forced service intent each time, so every call resolves to the
        // same PendingIntent; the helper may return null, and each caller handles that.
        return PendingIntentHelper.getServiceIntent(context, 0,
            InformerDataUpdateService.createIntent(context, false), flags);
    }

    @Override
    public final void startUpdate(@NonNull final Context context, final boolean isForced) {
        // Starts the service at once; no alarm is involved, so any pending alarm stays set.
        context.startService(InformerDataUpdateService.createIntent(context, isForced));
    }

    @Override
    public final void scheduleNextUpdate(@NonNull final Context context,
                                         final boolean isForced,
                                         final long nextUpdateDelay) {
        // The check skips formatting the message when logging is off.
        if (Log.isEnabled()) {
            Log.debug("[SL:InformerDataUpdateSchedulerApi15]", String.format(Locale.US,
                "Schedule next update after %d delay", nextUpdateDelay));
        }

        // When NetworkUtil.getNetworkType returns 0, a preference flag marks the update as waiting
        // for network; the alarm is still set below.
        if (NetworkUtil.getNetworkType(context) == 0) {
            SearchLibInternalCommon.getLocalPreferencesHelper().getMigratedPreferences().setInformersUpdateWaitingForNetwork(true);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // FLAG_UPDATE_CURRENT updates the extras of an existing matching intent, and FLAG_ONE_SHOT
        // lets the intent be sent only once.
        PendingIntent pi = createPendingIntent(context, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        if (pi != null) {
            // RTC uses wall-clock time and does not wake the device; example: a delay of 60000
            // targets about one minute after now.
            AlarmManagerUtils.safeSet(alarmManager, AlarmManager.RTC,
                System.currentTimeMillis() + nextUpdateDelay, pi);
        } else {
            // Without a PendingIntent no alarm can be set, so the failure is reported to metrics
            // and logged instead.
            SearchLibInternalCommon.getMetricaLogger().reportError("failed_set_alarm", null);
            Log.warn("[SL:InformerDataUpdateSchedulerApi15]", "Failed to create pending intent for informers update schedule");
        }
    }

    @Override
    public final void cancelUpdate(@NonNull final Context context) {
        if (Log.isEnabled()) {
            Log.debug("[SL:InformerDataUpdateSchedulerApi15]", "Cancel next update");
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Built with the same intent and flags as in scheduleNextUpdate, so it matches the alarm
        // to be cancelled.
        PendingIntent pi = createPendingIntent(context, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        if (pi != null) {
            alarmManager.cancel(pi);
        } else {
            SearchLibInternalCommon.getMetricaLogger().reportError("failed_cancel_alarm", null);
            Log.warn("[SL:InformerDataUpdateSchedulerApi15]", "Failed to create pending intent for cancel informers update schedule");
        }
    }

    @Override
    public final boolean isUpdateScheduled(@NonNull final Context context) {
        // FLAG_NO_CREATE returns only an existing matching PendingIntent and never creates one, so
        // a non-null result means one is still present.
        return createPendingIntent(context, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_NO_CREATE) != null;
    }
}
