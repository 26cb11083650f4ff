/*
 * Sends an update broadcast to each widget provider whose rounded-corners feature state differs
 * from the state saved last time. The saved state lives in a private preferences file, one boolean
 * per provider class. The whole comparison runs later on the low-priority executor, so the call
 * returns before any widget is updated.
 */
package ru.yandex.searchlib.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import ru.yandex.searchlib.util.CollectionUtils;
import ru.yandex.searchlib.util.SlExecutors;

public final class WidgetUpdateHelper {

    public static void updateRoundedCorners(@NonNull final Context context, @NonNull final WidgetFeaturesConfig config,
                                            @Nullable final List<WidgetComponent> widgetComponents) {
        // A null or empty list schedules nothing.
        if (!CollectionUtils.isNullOrEmpty(widgetComponents)) {
            SlExecutors.lowPriorityExecutor.execute(() -> {
                final SharedPreferences localPrefs = context.getSharedPreferences("widget_update_prefs", Context.MODE_PRIVATE);

                for (WidgetComponent widgetComponent : widgetComponents) {
                    WidgetInfoProvider infoProvider = widgetComponent.getInfoProvider();
                    Class<? extends AppWidgetProvider> clazz = infoProvider.getWidgetProviderClass();
                    // The key is built from the provider class name, so components that share a
                    // provider class also share one saved flag.
                    String key = "use_rounded_corners_design-" + clazz.getName();
                    boolean isUsingRoundedCorners = config.isFeatureEnabled(clazz);
                    Runnable updateWidgetRunnable = () -> {
                        int[] widgetIds = infoProvider.getWidgetIds(context);
                        // This is an explicit intent to the provider class carrying
                        // ACTION_APPWIDGET_UPDATE and all of its current ids, so every placed
                        // instance is redrawn.
                        Intent updateIntent = new Intent(context, infoProvider.getWidgetProviderClass())
                            .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
                        context.sendBroadcast(updateIntent);
                    };

                    // The saved default is false. A provider never seen before with the feature
                    // off triggers nothing, while one with it on is saved and updated once. The
                    // new value is written before the broadcast, so later runs with an unchanged
                    // config skip it.
                    if (isUsingRoundedCorners != localPrefs.getBoolean(key, false)) {
                        localPrefs.edit()
                            .putBoolean(key, isUsingRoundedCorners)
                            .apply();
                        updateWidgetRunnable.run();
                    }
                }
            });
        }
    }
}
