/*
 * Gives static entry points that build widget intents and pass them to the single starter from
 * WidgetActionStarterProvider.getInstance. startAction, startActionDelayed and cancelAll call the
 * starter method of the same purpose. startIntent, startIntentWithCallback, startActionByName and
 * sendPrefsChanged all end in the starter's startIntentWithCallback, with a null callback unless
 * the caller gives one. Action names become bare intents with no extras. startDeepLink does not
 * use the starter at all.
 */
package ru.yandex.searchlib.widget.ext.compat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import ru.yandex.searchlib.deeplinking.DummyDeepLinkBuilder;
import ru.yandex.searchlib.util.DeviceUtils;
import ru.yandex.searchlib.widget.ext.WidgetIntentHelper;

public class WidgetActionStarterHelper {
    public static void startAction(@NonNull final Context context, @NonNull final String action) {
        WidgetActionStarterProvider.getInstance(context)
                .startIntent(context, new Intent(action));
    }

    public static void sendPrefsChanged(@NonNull final Context context, final int widgetId,
                                        @NonNull final ArrayList<String> prefNames, @Nullable final Bundle extras) {

        // Changed preference names go under the changedPrefs extra. The caller's extras are merged
        // afterwards, so an extras bundle with its own changedPrefs key would replace the list.
        Intent prefsChanged = new Intent("ru.yandex.searchlib.widget.PREFS_CHANGED")
                .putStringArrayListExtra("changedPrefs", prefNames);

        if (extras != null) {
            prefsChanged.putExtras(extras);
        }

        startIntent(context, WidgetIntentHelper.withWidgetId(prefsChanged, widgetId));
    }

    public static void startActionDelayed(@NonNull Context context, @NonNull String action, long delay) {
        WidgetActionStarterProvider.getInstance(context)
                .startIntentDelayed(context, new Intent(action), delay);
    }

    /**
     * Same path as startIntentWithCallback, with a null callback.
     */
    public static void startIntent(@NonNull Context context, @NonNull Intent intent) {
        WidgetActionStarterProvider.getInstance(context)
                .startIntentWithCallback(context, intent, null);
    }

    public static void startIntentWithCallback(@NonNull final Context context,
                                               @NonNull final Intent intent,
                                               @NonNull final Runnable callback) {
        WidgetActionStarterProvider.getInstance(context)
                .startIntentWithCallback(context, intent, callback);
    }

    /**
     * A null action is allowed. It yields an intent with no action, which the API 21 starter drops
     * without running anything and the API 15 starter still passes to its startService path.
     */
    public static void startActionByName(@NonNull final Context context,
                                         @Nullable final String action) {
        startIntent(context, new Intent(action));
    }

    public static void cancelAll(@NonNull Context context) {
        WidgetActionStarterProvider.getInstance(context)
                .cancelAll(context);
    }

    /**
     * Acts only when DeviceUtils.isAppStandbyRestricted is true; otherwise it does nothing.
     */
    public static void startDeepLink(@NonNull final Context context) {
        if (DeviceUtils.isAppStandbyRestricted(context)) {
            DummyDeepLinkBuilder.create().start(context);
        }
    }
}
