/*
 * Extends WidgetActionHandler so that some actions lead to alarm-based battery updates being
 * rescheduled. For the update-options, prefs-changed and battery-update actions, the caller's
 * callback is wrapped in a ScheduleBatteryUpdateRunnable. That runnable runs the original callback
 * first and then, if any widget shows the Battery element, schedules battery updates at an
 * interval set by charging state and charge level. The wrapped callback goes to the superclass
 * handler, so the rescheduling happens only when that handler runs its callback. Other non-null
 * actions pass through with the callback untouched.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.util.Log;
import ru.yandex.searchlib.widget.ext.AlarmManagerBatteryWatcher;
import ru.yandex.searchlib.widget.ext.Battery;
import ru.yandex.searchlib.widget.ext.WidgetPreferences;
import ru.yandex.searchlib.widget.ext.WidgetUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WidgetActionHandlerApi21 extends WidgetActionHandler {
    /**
     * Keeps the application context taken from the given context, plus the optional callback that
     * must run before scheduling.
     */
    static class ScheduleBatteryUpdateRunnable implements Runnable {
        @NonNull
        private final Context appContext;
        @Nullable
        private final Runnable callback;

        public ScheduleBatteryUpdateRunnable(@NonNull final Context context, @Nullable final Runnable callback) {
            appContext = context.getApplicationContext();
            this.callback = callback;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.run();
            }

            // Checks all widget ids, not just the one in the intent. When no widget shows Battery,
            // nothing is scheduled here.
            if (WidgetPreferences.hasElementInAnyWidget(appContext, WidgetUtils.getAllWidgetIds(appContext), "Battery")) {
                final Battery.State state = Battery.getState(appContext);
                // Interval choice: plugged in gives ONE_MINUTE. Unplugged with
                // Battery.isLowBattery true gives FIVE_MINUTES. Unplugged otherwise gives
                // TWO_MINUTES.
                final long schedule = state.plugged ? Battery.ONE_MINUTE : (Battery.isLowBattery(state) ? Battery.FIVE_MINUTES : Battery.TWO_MINUTES);
                AlarmManagerBatteryWatcher.scheduleBatteryUpdates(appContext, schedule);
            }
        }
    }

    protected WidgetActionHandlerApi21() {
        super("[SL:WidgetActionHandlerApi21]");
    }

    @Override
    public final boolean handleAction(@NonNull final Context context, @NonNull final Intent intent, @Nullable final Runnable callback) {
        final String action = intent.getAction();
        if (action == null) {
            Log.debug("[SL:WidgetActionHandlerApi21]", "null action");
            return false;
        }

        Runnable finalCallback = callback;
        switch (action) {
            case "ru.yandex.searchlib.widget.APPWIDGET_UPDATE_OPTIONS":
            case "ru.yandex.searchlib.widget.PREFS_CHANGED":
            case "ru.yandex.searchlib.widget.UPDATE_BATTERY":
                // Wraps whatever callback arrived, including null, so the scheduling step runs
                // even when the caller passed no callback.
                finalCallback = new ScheduleBatteryUpdateRunnable(context, finalCallback);
                break;
            default:
                break;
        }

        return super.handleAction(context, intent, finalCallback);
    }
}
