/*
 * Adds alarm-based battery watching to the base widget events. After updates or restores that
 * include a widget showing the Battery element, it starts UPDATE_BATTERY, which
 * WidgetActionHandlerApi21 turns into rescheduled battery updates. On disable, or on a delete that
 * leaves no widget showing Battery, it cancels those updates.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import ru.yandex.searchlib.widget.ext.AlarmManagerBatteryWatcher;
import ru.yandex.searchlib.widget.ext.WidgetPreferences;
import ru.yandex.searchlib.widget.ext.WidgetUtils;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WidgetExtEventsHandlerApi21 extends WidgetExtEventsHandler {
    @Override
    public final void onWidgetsUpdated(@NonNull final Context context,
                                       @NonNull final int[] appWidgetIds) {
        super.onWidgetsUpdated(context, appWidgetIds);

        // Checks only the ids in this update, whereas deletion checks every widget id.
        if (WidgetPreferences.hasElementInAnyWidget(context, appWidgetIds, "Battery")) {
            WidgetActionStarterHelper.startActionByName(context, "ru.yandex.searchlib.widget.UPDATE_BATTERY");
        }
    }

    @Override
    public final void onWidgetDisabled(@NonNull final Context context,
                                       @NonNull final Class<? extends AppWidgetProvider> providerClass) {
        super.onWidgetDisabled(context, providerClass);

        // Cancelled after the base method has already cancelled all widget actions and cleared the
        // provider flag.
        AlarmManagerBatteryWatcher.cancelBatteryUpdates(context);
    }

    @Override
    public final void onWidgetsRestored(@NonNull final Context context,
                                        @NonNull final int[] appWidgetIds) {
        super.onWidgetsRestored(context, appWidgetIds);

        if (WidgetPreferences.hasElementInAnyWidget(context, appWidgetIds, "Battery")) {
            WidgetActionStarterHelper.startActionByName(context, "ru.yandex.searchlib.widget.UPDATE_BATTERY");
        }
    }

    @Override
    public final void onWidgetsDeleted(@NonNull final Context context,
                                       @NonNull final int[] appWidgetIds) {
        super.onWidgetsDeleted(context, appWidgetIds);

        // The check spans every id from WidgetUtils.getAllWidgetIds, not just the deleted ones. It
        // runs after the base method has cleared the deleted ids' preferences.
        if (!WidgetPreferences.hasElementInAnyWidget(context, WidgetUtils.getAllWidgetIds(context), "Battery")) {
            AlarmManagerBatteryWatcher.cancelBatteryUpdates(context);
        }
    }
}
