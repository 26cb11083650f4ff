/*
 * Turns app-widget provider lifecycle events into widget intents sent through
 * WidgetActionStarterHelper, along with preference and statistics bookkeeping. create returns the
 * API 21 subclass when Utils.canUseJobScheduler is true and the API 15 subclass otherwise. The
 * subclasses add battery or service work on top of these base methods. Each static helper wraps
 * one action name, adding a widget id, id array or extras where needed.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import ru.yandex.searchlib.SearchLibInternalCommon;
import ru.yandex.searchlib.stat.WidgetStat;
import ru.yandex.searchlib.util.DeviceUtils;
import ru.yandex.searchlib.util.Utils;
import ru.yandex.searchlib.widget.ext.NextAlarmReceiver;
import ru.yandex.searchlib.widget.ext.WidgetIntentHelper;
import ru.yandex.searchlib.widget.ext.WidgetPreferences;

public abstract class WidgetExtEventsHandler {
    /**
     * 20 seconds expressed in milliseconds (20000). It is the wait before the standby-bucket
     * update that starts when a provider is first enabled.
     */
    private static final long UPDATE_DELAY = TimeUnit.SECONDS.toMillis(20);

    @NonNull
    public static WidgetExtEventsHandler create(@NonNull final Context context) {
        if (Utils.canUseJobScheduler(context)) {
            return new WidgetExtEventsHandlerApi21();
        } else {
            return new WidgetExtEventsHandlerApi15();
        }
    }

    /**
     * The options bundle travels nested under widgetOptions, and WidgetIntentHelper.withWidgetId
     * adds the widget id. The API 21 starter hands this action straight to WidgetActionHandler.
     */
    public static void sendOptionsUpdate(@NonNull final Context context, final int appWidget, @NonNull final Bundle extras) {
        Intent appWidgetUpdateOptions = new Intent("ru.yandex.searchlib.widget.APPWIDGET_UPDATE_OPTIONS")
                .putExtra("widgetOptions", extras);

        WidgetActionStarterHelper.startIntent(context,
                WidgetIntentHelper.withWidgetId(appWidgetUpdateOptions, appWidget));
    }

    /**
     * The widget id goes under AppWidgetManager.EXTRA_APPWIDGET_ID here, not through
     * WidgetIntentHelper.withWidgetId. The callback is passed to the starter unchanged.
     */
    public static void requestUpdate(@NonNull final Context context, final int appWidget, @NonNull final Runnable callback) {
        Intent requestUpdateIntent = new Intent("ru.yandex.searchlib.widget.REQUEST_UPDATE_INFORMERS")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidget);

        WidgetActionStarterHelper.startIntentWithCallback(context, requestUpdateIntent, callback);
    }

    public static void startDeepLink(@NonNull final Context context) {
        WidgetActionStarterHelper.startDeepLink(context);
    }

    public static void cancelInformersUpdate(@NonNull final Context context) {
        WidgetActionStarterHelper.startActionByName(context, "ru.yandex.searchlib.widget.CANCEL_INFORMERS_UPDATE");
    }

    public static void updateInformers(@NonNull final Context context) {
        WidgetActionStarterHelper.startActionByName(context, "ru.yandex.searchlib.widget.UPDATE_INFORMERS");
    }

    /**
     * The ids go under the appWidgetIds extra. onWidgetsUpdated and onWidgetsRestored both send
     * this same intent.
     */
    private static void sendAppWidgetUpdate(@NonNull final Context context, @NonNull final int[] appWidgetIds) {
        WidgetActionStarterHelper.startIntent(context,
                new Intent("ru.yandex.searchlib.widget.APPWIDGET_UPDATE")
                        .putExtra("appWidgetIds", appWidgetIds));
    }

    public static void informersUpdateStarted(@NonNull final Context context) {
        WidgetActionStarterHelper.startActionByName(context, "ru.yandex.searchlib.widget.UPDATE_INFORMERS_STARTED");
    }

    public static void updateBattery(@NonNull final Context context) {
        WidgetActionStarterHelper.startActionByName(context, "ru.yandex.searchlib.widget.UPDATE_BATTERY");
    }

    public void onWidgetEnabled(@NonNull final Context context, @NonNull Class<? extends AppWidgetProvider> providerClass) {
        // The stored enabled flag makes the first-enable work run once per provider class. That
        // work is setting the flag, a delayed standby-bucket update on standby-restricted devices,
        // and an enabled report. onWidgetDisabled clears the flag, so re-enabling repeats the
        // work.
        if (!WidgetPreferences.isProviderEnabled(context, providerClass)) {
            WidgetPreferences.setProviderEnabled(context, providerClass);

            if (DeviceUtils.isAppStandbyRestricted(context)) {
                WidgetActionStarterHelper.startActionDelayed(context,
                        "ru.yandex.searchlib.widget.UPDATE_STANDBY_BUCKET",
                        UPDATE_DELAY);
            }

            new WidgetStat(
                    SearchLibInternalCommon.getMetricaLogger(),
                    SearchLibInternalCommon.getWidgetFeaturesConfig())
                    .reportEnabled(true, providerClass);
        }

        // Runs on every call, whether or not the provider was already marked enabled.
        NextAlarmReceiver.enableReceiver(context);
    }

    public void onWidgetsUpdated(@NonNull final Context context, @NonNull final int[] appWidgetIds) {
        sendAppWidgetUpdate(context, appWidgetIds);
    }

    public void onWidgetDisabled(@NonNull final Context context, @NonNull final Class<? extends AppWidgetProvider> providerClass) {
        // Order: report the disable, turn off the next-alarm receiver, clear the enabled flag,
        // call stopIfNoInformers, and only then cancel all widget actions.
        new WidgetStat(
                SearchLibInternalCommon.getMetricaLogger(),
                SearchLibInternalCommon.getWidgetFeaturesConfig())
                .reportEnabled(false, providerClass);

        NextAlarmReceiver.disableReceiver(context);

        WidgetPreferences.clearProviderEnabled(context.getApplicationContext(), providerClass);
        SearchLibInternalCommon.stopIfNoInformers();

        // Goes through the chosen starter. On the API 21 starter, this also schedules a new
        // UPDATE_STANDBY_BUCKET job.
        WidgetActionStarterHelper.cancelAll(context);
    }

    public void onWidgetsRestored(@NonNull final Context context, @NonNull final int[] appWidgetIds) {
        sendAppWidgetUpdate(context, appWidgetIds);
    }

    public void onWidgetsDeleted(@NonNull final Context context, @NonNull final int[] appWidgetIds) {
        // Clears the saved preferences of each deleted id. An empty array does nothing, and no
        // intent is sent.
        for (int appWidgetId : appWidgetIds) {
            WidgetPreferences.clear(context, appWidgetId);
        }
    }
}
