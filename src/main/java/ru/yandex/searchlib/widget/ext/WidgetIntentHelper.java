/*
 * Static helpers for the intents the extended widget exchanges: reading widget ids from incoming
 * intents and bundles, and building the update broadcast, the settings deep link, the service
 * intent and the per-widget data URI. withWidgetId puts the id extra and also sets a
 * searchLibWidget URI carrying the id. This gives intents for different widgets different data,
 * and therefore different PendingIntent identities, even though they share request code 0.
 */
package ru.yandex.searchlib.widget.ext;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.searchlib.deeplinking.WidgetDeepLinkBuilder;
import ru.yandex.searchlib.util.PendingIntentHelper;

public final class WidgetIntentHelper {
    public static int getAppWidgetId(@NonNull final Intent intent) {
        // Returns AppWidgetManager.INVALID_APPWIDGET_ID when the extra is absent.
        return intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    @NonNull
    public static int[] getAppWidgetIds(@NonNull final Intent intent) {
        // An intent without extras yields an empty array rather than null.
        final Bundle extras = intent.getExtras();
        if (extras != null) {
            return getAppWidgetIds(extras);
        }
        return new int[0];
    }

    @NonNull
    public static int[] getAppWidgetIds(@NonNull final Bundle bundle) {
        // Returns the stored array itself, or a new empty array when the key is missing or maps to
        // null, so callers never get null.
        final int[] appWidgetIds;
        if (bundle.containsKey(AppWidgetManager.EXTRA_APPWIDGET_IDS)) {
            appWidgetIds = bundle.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        } else {
            appWidgetIds = null;
        }
        if (appWidgetIds == null) {
            return new int[0];
        }
        return appWidgetIds;
    }

    @NonNull
    static PendingIntent createUpdatePendingIntent(@NonNull final Context context, final int appWidgetId) {
        final Intent updateIntent = new Intent()
            .setClass(context, WidgetExtEventsReceiver.class)
            .setAction("ru.yandex.searchlib.widget.REQUEST_UPDATE_INFORMERS");

        // With FLAG_UPDATE_CURRENT and request code 0, an existing pending intent with the same
        // action, component and widget URI is reused and its extras are replaced.
        return PendingIntentHelper.getBroadcastIntent(
            context, 0,
            withWidgetId(updateIntent, appWidgetId),
            PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @NonNull
    static Intent createDeepLinkIntent(@NonNull final Context context, final int appWidgetId) {
        return WidgetDeepLinkBuilder.forSettings(appWidgetId)
            .buildIntent(context);
    }

    @NonNull
    static Uri createWidgetUri(final int appWidgetId) {
        return createWidgetUriBuilder(appWidgetId).build();
    }

    @NonNull
    static Uri.Builder createWidgetUriBuilder(final int appWidgetId) {
        // The widget id is appended as a query parameter named by EXTRA_APPWIDGET_ID, which makes
        // the URI unique per widget.
        return Uri.parse("searchLibWidget:")
            .buildUpon()
            .appendQueryParameter(AppWidgetManager.EXTRA_APPWIDGET_ID, String.valueOf(appWidgetId));
    }

    @NonNull
    static Intent createServiceIntent(@NonNull final Context context, @Nullable final String action) {
        return new Intent(context, WidgetService.class)
            .setAction(action);
    }

    @NonNull
    public static Intent withWidgetId(@NonNull final Intent intent, final int appWidgetId) {
        return applyWidgetIdAndUri(intent, createWidgetUri(appWidgetId), appWidgetId);
    }

    @NonNull
    static Intent applyWidgetIdAndUri(@NonNull final Intent intent, @Nullable final Uri widgetUri, final int appWidgetId) {
        // The extra is always set. A null URI leaves any existing data on the intent untouched.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        if (widgetUri != null) {
            intent.setData(widgetUri);
        }
        return intent;
    }
}
